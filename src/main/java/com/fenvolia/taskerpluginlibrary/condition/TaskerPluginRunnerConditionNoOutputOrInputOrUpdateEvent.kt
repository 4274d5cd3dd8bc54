/*
 * Marks a condition with no input or output as an event and reports it satisfied on every query,
 * whatever the input and update.
 */
package com.fenvolia.taskerpluginlibrary.condition

import android.content.Context

import cd.ConditionInput

import fd.ConditionSatisfied
import fd.SatisfiedCondition

class TaskerPluginRunnerConditionNoOutputOrInputOrUpdateEvent : TaskerPluginRunnerConditionNoOutputOrInput<Unit>() {
    override fun isEvent() = true
    override fun getSatisfiedCondition(context: Context, input: ConditionInput<Unit>, update: Unit): SatisfiedCondition {
        return ConditionSatisfied(context)
    }
}
