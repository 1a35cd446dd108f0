// Stand-in for the cocos2d-android engine, written for this game's calls.
// Reads a plist from the assets: its frames by name, each a rectangle in the texture it names.
package org.cocos2d.nodes;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CCSpriteFrameCache {
	static CCSpriteFrameCache s_sharedCache = new CCSpriteFrameCache();
	HashMap<String, CCSpriteFrame> m_frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return s_sharedCache;
	}

	public void addSpriteFrames(String plist) {
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
			Element root = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getDocumentElement().getElementsByTagName("dict").item(0);
			Map<String, Element> top = dict(root);
			CCTexture2D texture = CCTextureCache.sharedTextureCache()
					.addImage(dict(top.get("metadata")).get("textureFileName").getTextContent());
			// Only each frame's rectangle is read, while the engine's loader also reads the
			// rotated, offset and source-size entries, so here a rotated or trimmed frame keeps
			// just its packed rectangle.
			for (Map.Entry<String, Element> frame : dict(top.get("frames")).entrySet()) {
				// "{{x,y},{w,h}}"
				String[] n = dict(frame.getValue()).get("frame").getTextContent().replaceAll("[{} ]", "").split(",");
				m_frames.put(frame.getKey(), new CCSpriteFrame(texture, CGRect.make(Float.parseFloat(n[0]),
						Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]))));
			}
		} catch (Exception e) {
			throw new RuntimeException(plist, e);
		}
	}

	public CCSpriteFrame spriteFrameByName(String name) {
		return m_frames.get(name);
	}

	// A plist dict's elements alternate a key and its value.
	static Map<String, Element> dict(Element dict) {
		Map<String, Element> map = new LinkedHashMap<String, Element>();
		String key = null;
		for (Node node = dict.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (!(node instanceof Element))
				continue;
			if (node.getNodeName().equals("key"))
				key = node.getTextContent();
			else
				map.put(key, (Element) node);
		}
		return map;
	}
}
