package notes.easy.android.mynotes.models;

/**
 * A font the editor offers: its file name, its preview images for light and dark themes, its
 * place in the list, whether it needs VIP, and whether it ships with the app or is downloaded.
 */
public class FontBean {
    private final String fontName;
    private final String fontAvata;
    private final String fontAvataDark;
    private final int order;
    private final boolean vip;
    private final boolean local;

    public FontBean(String fontName, String fontAvata, String fontAvataDark, int order, boolean vip,
                    boolean local) {
        this.fontName = fontName;
        this.fontAvata = fontAvata;
        this.fontAvataDark = fontAvataDark;
        this.order = order;
        this.vip = vip;
        this.local = local;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontAvata() {
        return fontAvata;
    }

    public String getFontAvataDark() {
        return fontAvataDark;
    }

    public int getOrder() {
        return order;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isLocal() {
        return local;
    }
}
