/*
 * 替身：应用后台服务器的“更多”与活动交易——版本更新（14001）、系统公告（14002）、
 * 活动图片（16031）、加奖彩种（16032），以及它们指向的网页、图片和升级文件。
 * 内容来自 stubs/server/seed.json；图片在内存里生成（纯色 PNG），全部由本服务器在 127.0.0.1 上提供。
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Info {

	static final String UPDATE_FILE = "sellemex_update.apk";

	static void install(Backend b) {
		// 版本更新：种子中的最新版本比客户端新时 isnewversion=1
		b.register("14001", q -> {
			JSONObject v = b.seed().getJSONObject("version");
			String latest = v.getString("newversion");
			Reply r = Reply.ok();
			r.oelement.put("isnewversion", newer(latest, q.element.optString("version")) ? 1 : 0);
			r.oelement.put("newversion", latest);
			r.oelement.put("newfeature", v.optString("newfeature"));
			r.oelement.put("newversionurl", b.base() + "/update/" + UPDATE_FILE);
			return r;
		});

		// 系统公告（状态也写在 message.header 里，由 Backend 统一写）
		b.register("14002", q -> {
			JSONArray notices = list(b, "notices");
			Reply r = Reply.ok();
			for (int i = 0; i < notices.length(); i++) {
				JSONObject n = notices.getJSONObject(i);
				JSONObject o = new JSONObject();
				o.put("noticecontent", n.optString("noticecontent"));
				o.put("noticeproperty", n.optString("noticeproperty"));
				o.put("noticetime", n.optString("noticetime"));
				o.put("noticeurl", b.base() + "/notice/" + i + ".html");
				o.put("noticetitle", n.optString("noticetitle"));
				r.elements.put(o);
			}
			return r;
		});

		// 活动图片
		b.register("16031", q -> {
			JSONArray banners = list(b, "banners");
			Reply r = Reply.ok();
			for (int i = 0; i < banners.length(); i++) {
				JSONObject o = new JSONObject();
				o.put("acturl", b.base() + "/act/" + i + ".html");
				o.put("imgurl", b.base() + "/img/" + i + ".png");
				r.elements.put(o);
			}
			return r;
		});

		// 加奖彩种：只给出今天在活动期内的
		b.register("16032", q -> {
			JSONArray promotions = list(b, "promotions");
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			Reply r = Reply.ok();
			for (int i = 0; i < promotions.length(); i++) {
				JSONObject p = promotions.getJSONObject(i);
				if (p.getString("startdate").compareTo(today) <= 0 && p.getString("enddate").compareTo(today) >= 0) {
					JSONObject o = new JSONObject();
					o.put("actname", p.getString("actname"));
					o.put("acttitle", p.getString("acttitle"));
					o.put("lotteryid", p.getString("lotteryid"));
					o.put("startdate", p.getString("startdate"));
					o.put("enddate", p.getString("enddate"));
					r.elements.put(o);
				}
			}
			return r;
		});

		b.pages("/notice/", name -> {
			JSONObject n = item(list(b, "notices"), name, ".html");
			return n == null ? null : page(n.optString("noticetitle"),
					n.optString("page") + "<p>" + n.optString("noticetime") + "</p>");
		});
		b.pages("/act/", name -> {
			JSONObject a = item(list(b, "banners"), name, ".html");
			return a == null ? null : page(a.optString("title"), a.optString("page"));
		});
		b.pages("/img/", name -> {
			JSONObject a = item(list(b, "banners"), name, ".png");
			return a == null ? null : png(480, 160, Integer.parseInt(a.optString("color", "C83232"), 16));
		});
		b.pages("/update/", name -> name.equals(UPDATE_FILE) ? updateFile(b.seed().getJSONObject("version")) : null);
	}

	private static JSONArray list(Backend b, String key) {
		JSONArray a = b.seed().optJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	/** name 形如 "3.html"：取第 3 项 */
	private static JSONObject item(JSONArray a, String name, String suffix) {
		if (!name.endsWith(suffix)) {
			return null;
		}
		try {
			int i = Integer.parseInt(name.substring(0, name.length() - suffix.length()));
			return i >= 0 && i < a.length() ? a.getJSONObject(i) : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] page(String title, String body) {
		String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
		return html.getBytes(StandardCharsets.UTF_8);
	}

	/** a 比 b 新（按点分数字比较；b 无法比较时只看是否不同） */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		try {
			for (int i = 0; i < Math.max(x.length, y.length); i++) {
				int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
				int s = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
				if (p != s) {
					return p > s;
				}
			}
			return false;
		} catch (NumberFormatException e) {
			return !a.equals(b);
		}
	}

	/** 升级文件：一个只含版本说明的小 zip 包 */
	private static byte[] updateFile(JSONObject v) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bos);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write((v.optString("newversion") + "\n" + v.optString("newfeature") + "\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return bos.toByteArray();
	}

	/** 纯色 RGB PNG */
	static byte[] png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(raw);
		byte[] row = new byte[1 + w * 3];
		for (int x = 0; x < w; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		for (int y = 0; y < h; y++) {
			z.write(row);
		}
		z.close();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return bos.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.writeInt(data.length);
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}
}
