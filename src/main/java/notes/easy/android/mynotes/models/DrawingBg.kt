/*
 * Holds one drawing background option: its order, name, thumbnail and background resource ids, new
 * and VIP flags, and scale type. The init block copies every constructor argument into a property.
 * Setters are private, so values stay fixed after construction, and getters keep Java names such
 * as getmName.
 */
package notes.easy.android.mynotes.models

class DrawingBg(
    mOrder: Int,
    name: String,
    mThumbId: Int,
    mBackgroundId: Int,
    mIsNew: Boolean,
    mIsVip: Boolean,
    mScaleType: Int
) {
    @get:JvmName("getmName")
    var mName: String = ""
        private set
    @get:JvmName("getmOrder")
    var mOrder = 0
        private set
    @get:JvmName("getmThumbId")
    var mThumbId = -1
        private set
    @get:JvmName("getmBackgroundId")
    var mBackgroundId = -1
        private set
    @get:JvmName("getmIsNew")
    var mIsNew = false
        private set
    @get:JvmName("getmIsVip")
    var mIsVip = true
        private set
    @get:JvmName("getmScaleType")
    var mScaleType = 0
        private set

    init {
        this.mOrder = mOrder
        mName = name
        this.mThumbId = mThumbId
        this.mBackgroundId = mBackgroundId
        this.mIsNew = mIsNew
        this.mIsVip = mIsVip
        this.mScaleType = mScaleType
    }
}
