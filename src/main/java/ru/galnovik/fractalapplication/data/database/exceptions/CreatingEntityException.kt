/*
 * Declares an unchecked exception with no message, cause or extra fields.
 */
package ru.galnovik.fractalapplication.data.database.exceptions

class CreatingEntityException : RuntimeException()
