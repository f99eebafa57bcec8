/*
 * Rebuilds the category data in the app database from the Modules enum every time the process
 * starts. onCreate calls initializedDB, which first clears the sub categories. It then adds, for
 * each of five modules, one category with a fixed id and one sub category per entry in that
 * module's subModules, named from string resources. Each sub category id is its category id plus
 * an offset, so each module owns a block of 1000 ids.
 */
package mig.app.photomagix;

import android.content.Context;

import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.Category;
import mig.app.photomagix.magixDB.model.SubCategory;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;

public class UILApplication extends android.app.Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initializedDB(this);
	}

	/**
	 * These are base ids spaced 1000 apart. Sub categories count upward from base + 1, so one
	 * module can hold 999 before running into the next block.
	 */
	public static final int ID_EFFECT = 1000;
	public static final int ID_CLIPART = 2000;
	public static final int ID_GREETINGS = 3000;
	public static final int ID_BORDERNFRAMES = 4000;
	public static final int ID_MYSTYLE = 5000;
	
/**
 * Only sub categories are deleted before inserting, while categories are added again on every run,
 * so how repeats are treated is up to DBManager.addCategories. A Modules value other than the five
 * handled below adds no rows.
 */
public static void initializedDB(Context context) {
    	
    	System.out.println(("<<<<<<application context=" + context));
    		
    		//delete from previous values
    		DBManager dbManager = DBManager.getDbmanager(context);
    		dbManager.deleteAllSubCategories();

    		for(Modules module:Modules.values()){
    			
    			if(module == Modules.CLIPART){
    				dbManager.addCategories(
    						new Category(ID_CLIPART, context.getResources().getString(module.mNameResourceID))
    					);
    				// Ids follow enum order: the first clipart sub module gets 2001, the next
    				// 2002, and so on, so reordering SubModules renumbers them.
    				int clipart_mega_id = ID_CLIPART + 1 ;
    				for(SubModules smodule:module.subModules){
    					
    					dbManager.addSubCategories(new SubCategory(
    							clipart_mega_id, 
    							ID_CLIPART, 
    							context.getResources().getString(smodule.NAMERESID))
    					);
    					
    					clipart_mega_id++;
    				}
    			}
    			else if(module == Modules.EFFECTS){
        			dbManager.addCategories(
        							new Category(ID_EFFECT, context.getResources().getString(module.mNameResourceID)
        					)
        				);
    				int effect_mega_id = ID_EFFECT + 1 ;
        			for(SubModules smodule:module.subModules){
        				// effect sub categories get fixed ids rather than sequential ones
        				switch (smodule) {
						case FUNEFFECT:
							effect_mega_id = ID_EFFECT + 1;
							break;
						case PAPEREFFECT:
							effect_mega_id = ID_EFFECT + 2;
							break;
						case GHOSTEFFECT:
							effect_mega_id = ID_EFFECT + 3;
							break;
						case COLOREFFECT:
							effect_mega_id = ID_EFFECT + 4;
							break;
						case NATUREEFFECT:
							effect_mega_id = ID_EFFECT + 5;
							break;
						case GRADIENTEFFECT:
							effect_mega_id = ID_EFFECT + 6;
							break;
						default:
							break;
						}
    					
        				dbManager.addSubCategories(
    								new SubCategory(effect_mega_id, ID_EFFECT, 
    										context.getResources().getString(smodule.NAMERESID))
    						);
        			}
    			}
    			else if(module == Modules.GREETINGS){
        			dbManager.addCategories(
        						new Category(ID_GREETINGS, context.getResources().getString(module.mNameResourceID))
        					);
    				int greetings_mega_id = ID_GREETINGS + 1 ;
        			for(SubModules smodule:module.subModules){
        				dbManager.addSubCategories(
        									new SubCategory(greetings_mega_id, ID_GREETINGS, context.getResources().getString(smodule.NAMERESID))
        								);

        				greetings_mega_id++;
        			}

    			}
    			else if(module == Modules.BORDERnFRAMES){
        			dbManager.addCategories(
        							new Category(ID_BORDERNFRAMES, context.getResources().getString(module.mNameResourceID))
        					);
    				int bnf_mega_id = ID_BORDERNFRAMES + 1 ;
        			for(SubModules smodule:module.subModules){
        				dbManager.addSubCategories(
        									new SubCategory(bnf_mega_id, ID_BORDERNFRAMES, 
        											context.getResources().getString(smodule.NAMERESID))
        							);

        				bnf_mega_id++;
        			}

    			}
    			else if(module == Modules.MYSTYLE){
        			dbManager.addCategories(
        								new Category(ID_MYSTYLE, context.getResources().getString(module.mNameResourceID))
        						);
    				int mystyle_mega_id = ID_MYSTYLE + 1 ;
        			for(SubModules smodule:module.subModules){
        				dbManager.addSubCategories(
        										new SubCategory(mystyle_mega_id, ID_MYSTYLE, 
        												context.getResources().getString(smodule.NAMERESID))
        								);

        				mystyle_mega_id++;
        			}

    			}
    		}
    		//checking the data after writing
    		dbManager.getSubCategories();
    		
    }
	
}
