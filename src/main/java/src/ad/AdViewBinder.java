package src.ad;

/**
 * The layout a slot's native ads are drawn into, and the ids of its views. An id the layout lacks
 * finds no view; starLevelLayoutId is -1 when the layout has no star rating.
 */
public class AdViewBinder {
    public int layoutId;
    public int titleId;
    public int textId;
    public int callToActionId;
    public int iconImageId;
    public int iconFbId;
    public int mainMediaId;
    public int fbMediaId;
    public int pangleMediaId;
    public int privacyInformationId;
    public int privacyFanInformationId;
    public int privacymopubInformationId;
    public int adFlagId;
    public int starLevelLayoutId = -1;
}
