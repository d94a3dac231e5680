package com.brirevex.chat.data

/** Thrown when stored chat data cannot be read, written, or decrypted. */
class ChatStorageException(message: String, cause: Throwable? = null) : Exception(message, cause)
