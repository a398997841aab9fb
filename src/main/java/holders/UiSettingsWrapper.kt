/*
 * Mutable one-value holder tagged by kind; the one-argument constructor starts empty.
 */
package holders

class UiSettingsWrapper(@JvmField var value: Any?, @JvmField val kind: Int) {
    constructor(kind: Int) : this(null, kind)
}
