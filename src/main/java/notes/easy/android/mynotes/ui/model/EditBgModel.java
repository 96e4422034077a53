/*
 * Immutable holder for one background style option. It carries a numeric type and string values
 * for the images and colours that each screen uses to show the option. It also holds a report
 * string and flags for VIP, new and watch-ad status. Every field is set once by the constructor
 * and read through getters; there are no setters.
 */
package notes.easy.android.mynotes.ui.model;

public class EditBgModel {

    /**
     * These default initialisers never survive, because the only constructor assigns every field.
     */
    private int type = 0;

    private String homeBgString;

    private String pureString;

    private String colorGradient;

    private String gridImg;

    private String colorImgBg;//内容文本底框的图片

    private String colorImg;//展开选择图的item底框图片

    private String colorImgInside;//编辑框内的背景图片

    private String colorSpecialImg;//在常规样式选择中，有些特殊样式的预览底框图片

    private String dialogSelectImg;//选中时的图标

    private String reportString;

    private boolean isVip = false;

    private boolean isNew = false;

    private boolean isWatchAd = false;

    /**
     * Arguments are positional and most are Strings, so callers must pass them in declared order;
     * colorSpecialImg is the ninth parameter even though it is assigned last. Values are stored as
     * given, with no null checks.
     */
    public EditBgModel(int type, String homeBgString, String pureString, String colorGradient,
                       String gridImg, String colorImgBg, String colorImg, String colorImgInside,
                       String colorSpecialImg, String dialogSelectImg, String reportString,
                       boolean isVip, boolean isNew, boolean isWatchAd) {
        this.type = type;
        this.homeBgString = homeBgString;
        this.pureString = pureString;
        this.colorGradient = colorGradient;
        this.gridImg = gridImg;
        this.colorImgBg = colorImgBg;
        this.colorImg = colorImg;
        this.colorImgInside = colorImgInside;
        this.dialogSelectImg = dialogSelectImg;
        this.reportString = reportString;
        this.isVip = isVip;
        this.isNew = isNew;
        this.isWatchAd = isWatchAd;
        this.colorSpecialImg = colorSpecialImg;
    }

    public String getColorGradient() {
        return colorGradient;
    }

    public String getColorImg() {
        return colorImg;
    }

    public String getColorImgBg() {
        return colorImgBg;
    }

    public String getColorImgInside() {
        return colorImgInside;
    }

    public String getColorSpecialImg() {
        return colorSpecialImg;
    }

    public String getDialogSelectImg() {
        return dialogSelectImg;
    }

    public String getGridImg() {
        return gridImg;
    }

    public String getHomeBgString() {
        return homeBgString;
    }

    public String getPureString() {
        return pureString;
    }

    public String getReportString() {
        return reportString;
    }

    public int getType() {
        return type;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean isWatchAd() {
        return isWatchAd;
    }
}
