// Stand-in for the cocos2d-android engine, written for this game's calls; it uploads nothing.
// Images come from the app's assets; a texture keeps the image's pixel size.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	static CCTextureCache s_sharedCache = new CCTextureCache();
	HashMap<String, CCTexture2D> m_textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return s_sharedCache;
	}

	public CCTexture2D addImage(String filename) {
		CCTexture2D texture = m_textures.get(filename);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(filename)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new RuntimeException(filename, e);
			}
			texture = new CCTexture2D(filename, options.outWidth, options.outHeight);
			m_textures.put(filename, texture);
		}
		return texture;
	}

	// Drops the textures that no sprite of the running scene uses.
	public void removeUnusedTextures() {
		Set<CCTexture2D> used = new HashSet<CCTexture2D>();
		collectTextures(CCDirector.sharedDirector().getRunningScene(), used);
		m_textures.values().retainAll(used);
	}

	static void collectTextures(CCNode node, Set<CCTexture2D> used) {
		if (node == null)
			return;
		if (node instanceof CCSprite)
			used.add(((CCSprite) node).m_texture);
		for (CCNode child : node.m_children)
			collectTextures(child, used);
	}
}
