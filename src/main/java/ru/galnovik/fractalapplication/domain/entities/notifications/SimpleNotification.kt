/*
 * Models a simple notification and builds one from a Bundle. Parse reads the keys named by Names
 * and falls back to the string "null" for text fields, -1 for action and default for priority, and
 * always sets id to 9. Each Types object renders as its lowercase simple class name, and that
 * string is the default type.
 */
package ru.galnovik.fractalapplication.domain.entities.notifications

import android.os.Bundle

data class SimpleNotification(
    var id :Int,
    var title: String,
    var subtitle: String,
    var icon: Int,
    var priority: Priorities,
    val action :Int = -1,
    val type: String = Types.Unknown.toString()
) {
    open class Base {
        override fun toString(): String =
            javaClass.simpleName.lowercase()
    }

    enum class Priorities(level :Int){
        default(0),
        low(-1),
        min(-2),
        high(1),
        max(2);

        companion object{
            /**
             * Maps levels -2 through 2 to the matching constant; any other level, such as 7, falls
             * back to default.
             */
            fun parse(level: Int):Priorities {
                return when(level){
                    -2 -> min
                    -1 -> low
                    0 -> default
                    1 -> high
                    2 -> max
                    else -> default
                }
            }
        }
    }

    enum class Names{
        type,
        action,
        title,
        body,
        priority
    }

    sealed class Types : Base(){
        /**
         * Service, for example, becomes "service".
         */
        override fun toString(): String =
            javaClass.simpleName.lowercase()

        object Unknown :Types() {
            const val DEFAULT = -1
        }

        object Service :Types() {
            const val RESTART_SERVICE = 0
        }

        object User :Types()
    }

    companion object {
        fun parse(bundle: Bundle, icon :Int) :SimpleNotification {
            val type = bundle.get(Names.type.toString())?.toString() ?: "null"
            // Any value type is accepted here and only converted to Int later, so "3" gives 3
            // while "x" gives -1.
            val action = bundle.get(Names.action.toString())?:-1
            val title = bundle.get(Names.title.toString())?.toString() ?: "null"
            val body = bundle.get(Names.body.toString())?.toString() ?: "null"
            // The value is read through its string form, so "1" gives high, while a missing or
            // non-numeric value becomes 0 and so default.
            val priority =Priorities.parse(bundle.get(Names.priority.toString())?.toString()?.toIntOrNull() ?: 0)
            return SimpleNotification(9,title,body,icon,priority,action = action.toString().toIntOrNull()?: -1,type = type)
        }
    }
}
