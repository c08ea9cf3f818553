package ru.galnovik.fractalapplication.domain.entities.notifications

/**
 * Структура, передаваемая при создании канала в системе
 * @param id - идентификатор канала
 * @param name - название канала
 * @param description - описание
 * @param importance - уровень важности канала
 */
data class NotificationChannel(val id:String,
                               val name: String,
                               val description: String,
                               val importance: Importance) {

    /**
     * The level values are only constructor arguments, not properties, so they cannot be read back
     * from an entry; only the names and order are kept.
     */
    enum class Importance(level: Int) {
        UNSPECIFIED(-1000),
        NONE(0),
        MIN(1),
        LOW(2),
        DEFAULT(3),
        HIGH(4),
        MAX(5);
    }
}
