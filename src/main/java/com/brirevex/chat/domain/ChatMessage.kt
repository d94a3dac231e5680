/*
 * Holds one chat turn with its role, text, images and optional id and id source.
 */
package com.brirevex.chat.domain

data class ChatMessage(
    val role: String,
    val content: String,
    val images: List<String> = emptyList(),
    val id: String? = null,
    val idSource: String? = null,
)
