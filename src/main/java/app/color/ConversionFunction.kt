package app.color

import device.DeviceUtils

// kind 0: clamp to the range, then encode; otherwise decode, then clamp
private class ConversionFunction(
    @JvmField val owner: RgbColorSpace,
    private val kind: Int
) : (Double) -> Double {

    /**
     * The oetf only receives values within owner.min..max, and decoded results are returned within
     * that same range.
     */
    override fun invoke(value: Double): Double {
        if (kind == 0) {
            val scaled = DeviceUtils.scale(value, owner.min, owner.max)
            return owner.oetf.encode(scaled)
        } else {
            val decoded = owner.eotf.decode(value)
            return DeviceUtils.scale(decoded, owner.min, owner.max)
        }
    }
}
