/*
 * Immutable settings for the city picker, filled through a Builder whose setters return the
 * builder for chaining. build copies the title, the default province, city and district, and the
 * selection depth into read-only properties.
 */
package shared.core.app.widget.citypicker

/**
 * 城市选择器配置：标题、默认选中的省市区、选择到哪一级
 */
class CityConfig private constructor(builder: Builder) {
    enum class Type { PRO_CITY, PRO_CITY_DIS }

    val title = builder.title
    val defaultProvince = builder.province
    val defaultCity = builder.city
    val defaultDistrict = builder.district
    val type = builder.type

    class Builder {
        internal var title = ""
        internal var province = ""
        internal var city = ""
        internal var district = ""
        /**
         * Unset fields stay empty strings, and the depth defaults to PRO_CITY_DIS, so the picker
         * asks for a district unless setType(PRO_CITY) is called.
         */
        internal var type = Type.PRO_CITY_DIS

        fun title(title: String) = apply { this.title = title }
        fun province(province: String) = apply { this.province = province }
        fun city(city: String) = apply { this.city = city }
        fun district(district: String) = apply { this.district = district }
        fun showBackground(show: Boolean) = this
        fun showGAT(show: Boolean) = this
        fun showProvince(show: Boolean) = this
        fun showDistrict(show: Boolean) = this
        fun showClose(show: Boolean) = this
        fun districtCyclic(cyclic: Boolean) = this
        fun setType(type: Type) = apply { this.type = type }
        fun build() = CityConfig(this)
    }
}
