/*
 * Handles a Tasker action intent. It asks RequestSender to fire, then runs the action runner built
 * from the intent. If no runner exists, it reports an error result to Tasker. If the response is
 * not a success, it asks to fire again.
 */
package com.fenvolia.taskerpluginlibrary.action

import android.content.Intent
import android.os.Bundle

import fd.RequestSender
import fd.ServiceAction

import yc.RadioMode

import yn.TaskerResults

class IntentServiceAction : ServiceAction("IntentServiceTaskerAction") {
    override fun handleIntent(intent: Intent) {
        // confirm is true when the extra is absent or false. It is false when the extra is true or
        // the intent has no extras, because null == false is false.
        val confirm = (intent.extras?.getBoolean(
            "net.dinglisch.android.tasker.EXTRA_CAN_BIND_FIRE_SETTING",
            false
        ) == false)
        RequestSender.requestFire(this, confirm = confirm)
        val response = TaskerPluginRunnerAction.getActionRunner(intent)?.let {
            it.runWithIntent(this, intent)
        } ?: run {
            // No runner could be created: report an error result back to Tasker
            val bundle = Bundle().apply {
                putString("%err", 0.toString())
                putString("%errmsg", "Couldn't get action runner from intent")
            }
            TaskerResults.signalResult(this, intent, 2, bundle)
            RadioMode(false)
        }
        if (!response.success) {
            RequestSender.requestFire(this, confirm = confirm)
        }
    }
}
