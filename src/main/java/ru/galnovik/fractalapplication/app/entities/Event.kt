package ru.galnovik.fractalapplication.app.entities

/**
 * This wraps a value so that consumers act on it only once, even when the same wrapper is
 * delivered again.
 */
class Event<out T>(private val content: T) {

  var hasBeenHandled = false
      private set // Allow external read but not write

  /**
   * Вернуть контент только если он еще не был получен.
   */
  fun getContentIfNotHandled(): T? {
    return if (hasBeenHandled) {
      null
    } else {
      // The flag is set before the content is returned, so every later call gets null. peekContent
      // still reads the value.
      hasBeenHandled = true
      content
    }
  }

  /**
   * Возвращает контент, даже если он был в обработке.
   */
  fun peekContent(): T = content

  override fun toString(): String {
    return peekContent().toString()
  }
}
