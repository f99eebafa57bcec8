/*
 * Lists menu entries, each with a string resource for its label and a drawable for its icon. An
 * entry appears only if a Group lists it, and its position comes from that Group, not from
 * declaration order here.
 */
package mig.app.photomagix.mainmenu.explist;

import mig.app.photomagix.R;

public enum Item {
    CAMERA      (R.string.camera, R.drawable.icon_camera),
    GALLERY     (R.string.gallery, R.drawable.icon_gallery),
    FLICKR      (R.string.flikr, R.drawable.icon_flicker),

    SETTING     (R.string.setting, R.drawable.icon_settings),
    ADVANCESETTINGS  (R.string.advance_support, R.drawable.advance_support),
    SHARE       (R.string.share, R.drawable.icon_share),
    /**
     * The first argument here is a drawable id; the adapter gives LIKE an empty label and never
     * resolves its NAMERESID.
     */
    LIKE        (R.drawable.icon_menu_fb, R.drawable.icon_menu_fb),
    HELP        (R.string.help, R.drawable.icon_help),
    ABOUT_COMPANY (R.string.about_company, R.drawable.icon_about_company),
    CREDITS       (R.string.credits, R.drawable.icon_credit),
    ABOUT_PRODUCT (R.string.about_product, R.drawable.icon_about_product),
    PRIVACYPOLICY(R.string.privacy_policy, R.drawable.privacy_policy),
    FEEDBACK    (R.string.feedback, R.drawable.icon_feedback),
    RATEUS      (R.string.rate_us, R.drawable.icon_rate_us),
    MOREAPP     (R.string.more_app, R.drawable.icon_moreapp);

    public final int NAMERESID;
    public final int ICONRESID;


    private Item(final int child, final int pICONRESID) {
        ICONRESID = pICONRESID;
        NAMERESID = child;
    }



}
