/*
 * Defines the menu's group rows in display order, each with a title string, an icon, and the Items
 * shown beneath it in argument order.
 */
package mig.app.photomagix.mainmenu.explist;

import mig.app.photomagix.R;

public enum Group {

    SELECTPICS(R.string.select_pics, R.drawable.icon_select_pics, Item.CAMERA, Item.GALLERY),
    MORE        (R.string.more, R.drawable.icon_more, Item.SETTING, Item.ADVANCESETTINGS, Item.SHARE, Item.HELP, Item.CREDITS, Item.ABOUT_COMPANY, Item.ABOUT_PRODUCT, Item.PRIVACYPOLICY, Item.FEEDBACK, Item.RATEUS, Item.MOREAPP);



    public final int     mGroupNameResourceID;
    public final int     mGroupIconResourceID;
    /**
     * The adapter indexes this directly by child position.
     */
    public final Item[] item ;

    private Group(final int nameResourceID, final int pICONRESID, final Item... child) {
        mGroupNameResourceID = nameResourceID;
        item = child;
        mGroupIconResourceID = pICONRESID;
    }

}
