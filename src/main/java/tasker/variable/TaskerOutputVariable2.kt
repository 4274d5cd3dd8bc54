/*
 * Describes one output variable built either from a TaskerOutputVariable or from explicit values,
 * keeping the converter, default value and suffix list alongside what OutputVariableBase receives.
 */
package tasker.variable

import android.content.Context
import com.fenvolia.taskerpluginlibrary.output.TaskerOutputVariable
import output.OutputVariableBase
import values.ValueSource
import java.util.ArrayList

class TaskerOutputVariable2 : OutputVariableBase {
    val converter: ValueSource
    val defaultValue: Any?
    val suffixes: ArrayList<*>?

    constructor(
        context: Context,
        variable: TaskerOutputVariable,
        converter: TaskerValueSource,
        defaultValue: Any?,
        suffixes: ArrayList<*>?,
    ) : this(variable.name, converter, defaultValue, variable.minApi, variable.maxApi, suffixes)

    /**
     * The base name gets the first suffix appended when the list is non-empty, so x with suffixes
     * [_1, _2] becomes x_1; the array flag comes from converter.isArray(), and the first
     * constructor supplies name, minApi and maxApi from the library variable.
     */
    constructor(
        nameNoSuffix: String,
        converter: ValueSource,
        defaultValue: Any?,
        minApi: Int,
        maxApi: Int,
        suffixes: ArrayList<*>?,
    ) : super(
        minApi,
        maxApi,
        if (suffixes.isNullOrEmpty()) nameNoSuffix else nameNoSuffix + suffixes[0],
        converter.isArray(),
    ) {
        this.converter = converter
        this.defaultValue = defaultValue
        this.suffixes = suffixes
    }
}
