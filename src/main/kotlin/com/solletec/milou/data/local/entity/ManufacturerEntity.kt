/*
 * A manufacturer row; its id is a slug of its name.
 */
package com.solletec.milou.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "manufacturers")
data class ManufacturerEntity(
    @PrimaryKey val id: String,
    val name: String
)
