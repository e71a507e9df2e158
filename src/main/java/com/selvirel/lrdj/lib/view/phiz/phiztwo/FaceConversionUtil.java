/*
 * Singleton that overlays image spans on bracketed face codes in a string. It keeps a map from
 * code to drawable id, which starts with one built-in entry. getFileText builds a fresh map from
 * the current one plus the asset lines, then swaps it in with one volatile write.
 * getExpressionString reads the map once per call, so a reload running at the same time never
 * exposes a half-built table.
 */
package com.selvirel.lrdj.lib.view.phiz.phiztwo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.selvirel.lrdj.common.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换：把文字里的表情代码（如 "[微笑]"）换成表情图片。
 * 表情表由 getFileText 从 assets/emoji 读入，每行 "drawable名,[表情名]"（如 "smile,[微笑]"，
 * drawable 名可带 .png）；没有这个文件时只认内置的 "[微笑]"。认不出的代码保持原文字。
 */
public class FaceConversionUtil {

	private static final String EMOJI_FILE = "emoji";
	/**
	 * A bracket pair with at least one non-bracket character inside: in "[a[b]" only "[b]"
	 * matches, and "[]" never matches.
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static FaceConversionUtil instance;

	/** 表情代码 → drawable 资源 id；整表替换，读写不必加锁 */
	private volatile Map<String, Integer> emojiMap;

	private FaceConversionUtil() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("[微笑]", R.drawable.smile);
		emojiMap = Collections.unmodifiableMap(map);
	}

	/**
	 * Synchronized so two threads cannot each create an instance.
	 */
	public static synchronized FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	/**
	 * 把 str 里认得的表情代码换成图片（图片盖在代码文字上，字符位置不变，可以照常再加别的 span）。
	 * str 为 null 时按 "null" 处理。
	 */
	public SpannableString getExpressionString(Context context, String str) {
		SpannableString spannable = new SpannableString(String.valueOf(str));
		// Read the field once so the whole string uses one consistent table.
		Map<String, Integer> map = emojiMap;
		Matcher matcher = FACE_PATTERN.matcher(spannable);
		// Images are 20 dp high: 40 px at density 2.0.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		while (matcher.find()) {
			Integer resId = map.get(matcher.group());
			// Unknown codes keep their text and the search goes on after them.
			if (resId == null) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			// Keeps the aspect ratio: size 40 with a 30x20 image gives width 60.
			int width = drawable.getIntrinsicHeight() > 0
					? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
			drawable.setBounds(0, 0, width, size);
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/**
	 * 读入表情表（assets/emoji），可在后台线程调用；文件不存在或读不了时保留内置表。
	 * drawable 找不到的行跳过。
	 */
	public void getFileText(Context context) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(EMOJI_FILE), "UTF-8"));
			// Start from the current table so built-ins and earlier loads stay; a line with an
			// existing code overrides it.
			Map<String, Integer> map = new HashMap<String, Integer>(emojiMap);
			String line;
			while ((line = reader.readLine()) != null) {
				int comma = line.indexOf(',');
				// Skips lines with no comma, or whose comma comes first and leaves no name.
				if (comma <= 0) {
					continue;
				}
				String name = line.substring(0, comma).trim();
				String code = line.substring(comma + 1).trim();
				int dot = name.lastIndexOf('.');
				// Strips the extension, "smile.png" becoming "smile"; a name that starts with a
				// dot is left whole.
				if (dot > 0) {
					name = name.substring(0, dot);
				}
				// getIdentifier returns 0 when no drawable has that name.
				int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
				if (resId != 0 && code.length() > 0) {
					map.put(code, resId);
				}
			}
			// Published only after the whole file was read, so an IOException midway leaves the
			// old table in use.
			emojiMap = Collections.unmodifiableMap(map);
		} catch (IOException e) {
			// 没有表情表文件：用内置表
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// 忽略
				}
			}
		}
	}
}
