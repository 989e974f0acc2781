package com.dornelin.ludoraja.model

// --- Модели данных ---

data class Token(
    val id: Int,
    val ownerColor: PlayerColor,
    var position: Int = -1, // -1 = база
    var isFinished: Boolean = false
)
