/*
 * A singleton around an AssetManager whose constructor queues the menu texture for loading.
 */
package com.syrobex.runkitty.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class AssetMan{
    public static AssetMan INSTANCE = null;

    private AssetManager assetManager = new AssetManager();

    /**
     * INSTANCE is null until the first call, and each call replaces it with a new manager.
     */
    public static AssetMan init(){
        INSTANCE = new AssetMan();
        return INSTANCE;
    }

    private AssetMan(){
        loadAssets();
    }

    private void loadAssets(){
        // This call only queues the texture; the caller must update or finish the AssetManager
        // before use.
        assetManager.load("ui/hd/rr_menu_hd.png", Texture.class);
    }



    public AssetManager getAssetManager() {
        return assetManager;
    }
}
