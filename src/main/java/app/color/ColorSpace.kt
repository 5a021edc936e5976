/*
 * Abstract base for colour spaces. Subclasses supply component ranges, packing, conversion and
 * luminance. The base keeps the name, model and id, checks them at construction, and builds
 * equality, hashing and the string form from them.
 */
package app.color

import hashing.HashHelper

/**
 * The init block throws IllegalArgumentException for an empty name or for an id outside -1..63.
 */
abstract class ColorSpace(public val name: String, model: Long, id: Int) {
    public abstract fun getMinValue(component: Int): Float
    public abstract fun getMaxValue(component: Int): Float
    public open fun isWideGamut(): Boolean = false
    public abstract fun packRgb(r: Float, g: Float, b: Float): Long
    public abstract fun convert(r: Float, g: Float, b: Float, a: Float, destinationSpace: ColorSpace):  Long
    public abstract fun getLuminance(r: Float, g: Float, b: Float): Float
    public val model: Long = model
    public val id: Int = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so instances of different subclasses are never
        // equal.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ColorSpace
        if (id != that.id) return false
        if (name != that.name) return false
        return model.isEqual(that.model)
    }

    override fun hashCode(): Int {
        val result = name.hashCode() * 31
        return HashHelper.combineLong(result, model, 31) + id
    }

    /**
     * Declared final, so no subclass can change the printed form.
     */
    public final override fun toString(): String {
        return "$name (id=$id, model=${model.describe()})"
    }


    init {
        require(name.isNotEmpty()) {
            "The name of a color space cannot be null and must contain at least 1 character"
        }
        require(id in -1..63) { "The id must be between -1 and 63" }
    }
}
