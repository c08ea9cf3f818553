package ru.galnovik.fractalapplication.data.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Коллекция, хранящая в себе контрольные точки
 * */
@Entity(tableName = "ControlPoints")
data class ControlPointEntity (
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    /**
     * Идентификатор события, в рамках которого был произведен отметочный прокол
     * */
    var eventId: Long,
    /**
     * Идентификатор устройства, с которого был произведен отметочный прокол
     * */
    var deviceId: Long,
    /**
     * Идентификатор Маяка или ID
     * */
    var uuid: String,
    /**
     * Первичное значение идентификатора
     * */
    var major: Int,
    /**
     * Вторичное значение идентификатора
     * */
    var minor: Int,
    /**
     * Уровень принятого сигнала (RSSI)
     * */
    val rssi: Int,
    /**
     * Время считывания данных с оборудования
     * */
    var time: Long,
    /**
     * Флаг, указывающий на то,
     * была ли произведена синхронизация времени сервера и устройства
     * */
    var timeSynced: Boolean = false
)
