package ru.galnovik.fractalapplication.data.network.responses

/**
 * Базовый класс для ответа от сервера
 */
data class BaseResponse(
    val message: String?
)
