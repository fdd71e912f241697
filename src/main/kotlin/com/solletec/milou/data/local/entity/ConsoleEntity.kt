package com.solletec.milou.data.local.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

// urls is one TEXT column: the list is stored through UrlListConverter.
@Entity(tableName = "consoles", indices = [Index("manufacturerId")])
data class ConsoleEntity(
    @PrimaryKey val id: String,
    val name: String,
    val manufacturerId: String,
    val urls: List<String> = emptyList()
)
