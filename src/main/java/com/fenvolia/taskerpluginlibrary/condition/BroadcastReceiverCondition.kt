/*
 * Answers Tasker condition queries by handing the intent and the result extras to ConditionHelper,
 * whose callback sets the broadcast result code.
 */
package com.fenvolia.taskerpluginlibrary.condition

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import yn.ConditionHelper

class BroadcastReceiverCondition : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val bundle = getResultExtras(true)
        ConditionHelper.dispatch(context, intent, bundle) { resultCode = it }
    }
}
