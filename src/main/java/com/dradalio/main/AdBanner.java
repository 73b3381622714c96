/*
 * Builds and shows one banner ad from a JSON description. showAd copies the ad fields into this
 * object, parses a comma-separated style string into animation settings, loads the cached icon and
 * builds a text, image or GIF layout. It then posts the layout to the AdView handler, appends the
 * show to a locally stored record, and starts a TimeoutWatcher thread, plus a ReportTask when the
 * ad's package is installed. The static isShowing flag is shared with TimeoutWatcher; hideAd and
 * the watcher clear it to end the display. BannerClickListener later reads clickMode, targetUrl,
 * context, downloader and adLayout from this object.
 */
package com.dradalio.main;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//广告控制
final class AdBanner {

	/**
	 * Shared by every banner: showAd sets it, hideAd and TimeoutWatcher clear it, and
	 * TimeoutWatcher keeps polling only while it is true.
	 */
	static boolean isShowing = false;
	
	private String adId, adName, iconUrl, adType;
	private String packageName;
	private String style;
	private String adDesc;					//应用简介

	private AssetImage backgroundImage, logoImage;
	
	String targetUrl;
	private GifView gifView;
	AssetImage downloadIcon;		
	Context context;
	private Bitmap image;
	private LinearLayout defaultLayout;
	Downloader downloader;
	/**
	 * style_int receives the first seven style fields and style_float the next nine; showAd
	 * documents what each index controls.
	 */
	private int[] style_int;
	private float[] style_float;
	private LocalStore store;
	private Button cpcLink;					//广告链接按钮
	RelativeLayout adLayout;				//广告布局
	int clickMode;							//广告点击模式（0:超链接打开手机浏览器,其他:内部下载）
	long startTime;							//开始计时

	/**
	 * Leaves every field at its default, including the style arrays that showAd writes into, so
	 * showing an ad needs the Context constructor.
	 */
	AdBanner() {
	}

	protected AdBanner(Context context) {
		// The array sizes match the style string layout: 7 integer fields followed by 9 float
		// fields, 16 in all.
		style_int = new int[7];
		style_float = new float[9];
		this.context = context;
		if (downloader == null)
			downloader = new Downloader(context);
		if (defaultLayout == null) {
			defaultLayout = new LinearLayout(context);
			defaultLayout.setVerticalGravity(Gravity.NO_GRAVITY);
			cpcLink = new Button(context);
			cpcLink.setText("立即下载");
			cpcLink.setTextSize(dpToPx(15));
		}
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating; at density 1.5, 15 dp gives
	 * 22.5 + 0.5 = 23.
	 */
	int dpToPx(float dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * Keeps the low 24 bits as RGB and forces full alpha, so 0xff6600 becomes 0xffff6600; each
	 * masked channel is already 0..255, so the bound checks leave it unchanged.
	 */
	public static int clampColor(int color) {
		int red = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		int blue = color & 0xFF;
		red = red >= 0 ? red : 0;
		green = green >= 0 ? green : 0;
		blue = blue >= 0 ? blue : 0;
		red = red > 255 ? 255 : red;
		green = green > 255 ? 255 : green;
		blue = blue > 255 ? 255 : blue;
		color = Color.argb(0xff, red, green, blue);
		return color;
	}

	/**
	 * Solid fill with per-corner radii, given as eight values (an x,y pair for each corner); the
	 * border is drawn only for a positive width, truncated to whole pixels.
	 */
	public static GradientDrawable createRoundedDrawable(int color,
			float width, int borderColor, float[] radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadii(radius);
		if (width > 0)
			drawable.setStroke((int) width, borderColor);
		drawable.setGradientRadius(50);
		return drawable;
	}

	/**
	 * Fills 100 colour stops. The start colour is the input darkened by s on each channel (floored
	 * at 0), and each stop first adds (s+e)/100, at least 1, capped at 255. Example: 0x808080 with
	 * s=20 and e=30 starts at 108; the step is 50/100=0, raised to 1, so the stops run from 109 to
	 * 208 on each channel.
	 */
	public static GradientDrawable createGradientDrawable(int color, int s, int e,
			float width, int borderColor, boolean toBottom, float[] radius) {
		int count = 100;
		int[] colors = new int[count];
		int cs = colors.length;
		int red = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		int blue = color & 0xFF;
		red = red - s >= 0 ? red - s : 0;
		green = green - s >= 0 ? green - s : 0;
		blue = blue - s >= 0 ? blue - s : 0;
		s = s + e;
		e = s / cs;
		e = e > 0 ? e : 1;
		for (int i = 0; i < cs; i++) {
			red += e;
			green += e;
			blue += e;
			red = red > 255 ? 255 : red;
			green = green > 255 ? 255 : green;
			blue = blue > 255 ? 255 : blue;
			colors[i] = Color.argb(0xff, red, green, blue);
		}
		Orientation o = Orientation.BOTTOM_TOP;
		if (toBottom)
			o = Orientation.TOP_BOTTOM;
		GradientDrawable gradient = new GradientDrawable(o, colors);
		gradient.setCornerRadii(radius);
		if (width > 0)
			gradient.setStroke((int) width, borderColor);
		gradient.setGradientRadius(50);
		return gradient;
	}
	
	//判断该应用是否已安装
	private boolean isAppInstalled(String apppackage) {
		boolean appExist = false;
		if (context == null)
			appExist = false;
		else {
			try {
				List<PackageInfo> installedPackages = context.getPackageManager()
						.getInstalledPackages(0);
				for (PackageInfo packageInfo : installedPackages) {
					if (packageInfo.packageName.equalsIgnoreCase(apppackage)) {
						appExist = true;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logException(e);
			}
		}
		return appExist;
	}

	/**
	 * 封装report发的数据
	 */
	final JSONObject buildReportJson() {
		JSONObject data = new JSONObject();
		JSONObject report = new JSONObject();
		try {
			data.put("app_list_id", adId);	//应用下载列表ID
			data.put("app_list_ided", Config.downloadHistoryId);//应用下载历史列表ID
			data.put("market_list_id", Config.marketListId);//市场广告列表ID
			data.put("usrdata", AppConnect.usrdata);
			data.put("imei", Config.deviceInfo.imei);	//设备ID
			data.put("imsi", Config.deviceInfo.imsi);	//SIM卡ID
			data.put("sdk", Config.deviceInfo.sdk);	//手机android版本
			data.put("release", Config.deviceInfo.release);
			data.put("brand", Config.deviceInfo.brand);	//手机品牌
			data.put("model", Config.deviceInfo.model);	//手机型号
			data.put("stropt", Config.deviceInfo.stropt);
			data.put("nettype", Config.deviceInfo.netType);//手机联网方式信息
			data.put("type", "3");			//动作类型
			report.put("data", data);
		} catch (Exception e) {
		}
		return report;
	}

	//隐藏广告
	protected final void hideAd() {
		// The flag is cleared first so TimeoutWatcher stops; the view removal is posted to
		// AdView's own thread, and if AdView or its handler is missing, only the flag changes.
		isShowing = false;
		if (AdView.adview != null) {
			Handler handler = AdView.adview.getHandler();
			if (handler != null)
				handler.post(new ClearAdRunnable());

		}
	}
	
	//展示广告，开线程检测展示是否超时
	protected final void showAd(JSONObject ad) {
		// Each field that the ad lacks is null (a missing dt is 0), never the previous ad's value.
		// A missing icon is empty, so the ad shows without one.
		try {
			adId = ad.optString("ad_id", null);
			adName = ad.optString("ad_name", null);
			iconUrl = ad.optString("ad_icon");
			adType = ad.optString("ad_type", null);
			packageName = ad.optString("pak", null);
			adDesc = ad.optString("ad_desc", null);
			style = ad.optString("ad_style", null);
			clickMode = ad.optInt("dt");
			targetUrl = ad.optString("ad_targeturl", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (store == null) {
			store = new LocalStore(context);
		}
		// optString gives the text "null" for a JSON null, so both that and a missing style get
		// the built-in default.
		if ("null".equals(style) || style == null) {
			// With the default style, int[0]=2 chooses a RotateAnimation of 1000 ms turning 0 to
			// 360 degrees about the left-bottom corner (pivot types 1, relative to self, at 0.0
			// and 1.0). It fades alpha 0 to 1 with a 1.5 layout delay, and int[6]=50 sets the
			// height.
			style = "2,1000,1,1,1,1,50,0.0f,1.0f,1.5f,0.0f,+360.0f,0.0f,1.0f,0.0f,0.0f";
		}
		// A style with fewer than 16 fields or a non-numeric field throws here; the exception is
		// not caught in this method.
		for (int i = 0; i < 7; i++) {
			style_int[i] = Integer.parseInt(style.split(",")[i]);
		}
		for (int i = 7; i < 16; i++) {
			style_float[i - 7] = Float.parseFloat(style.split(",")[i]);
		}
		new Preloader().preload(iconUrl);
		// The cache file name is the last path segment of iconUrl; GIF names skip bitmap decoding
		// because GIF ads are drawn by GifView from the URL.
		String[] parts = iconUrl.split("/");
		String fileName = parts[parts.length - 1];
		if (fileName.contains(".gif"))
			image = null;
		else if (new File(AdUtils.getStoragePath() + "/JuZiAD/" + fileName).exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// BitmapFactory treats any inSampleSize of 1 or less as full size, so the icon is
			// decoded unscaled.
			opts.inSampleSize = 0;
			image = BitmapFactory.decodeFile(AdUtils.getStoragePath() + "/JuZiAD/" + fileName,
					opts);
		} else {
			image = null;
		}
		int width;
		int height;
		// Width is the short screen side in both orientations, and height is int[6]/533 of the
		// long side; a 1920-pixel side with int[6]=50 gives (int)(1920/533.0*50) = 180.
		if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			width = context.getApplicationContext().getResources()
					.getDisplayMetrics().widthPixels;
			height = (int) (context.getApplicationContext().getResources()
					.getDisplayMetrics().heightPixels / 533.0 * style_int[6]);
		} else {
			width = context.getApplicationContext().getResources()
					.getDisplayMetrics().heightPixels;
			height = (int) (context.getApplicationContext().getResources()
					.getDisplayMetrics().widthPixels / 533.0 * style_int[6]);
		}
		adLayout = new RelativeLayout(context);
		
		// Any GifView from a previous show is reset before this show replaces the layout.
		if (gifView != null)
			gifView.reset();
		LinearLayout adAllLayout = new LinearLayout(context);
		adAllLayout.setOrientation(LinearLayout.HORIZONTAL);
		adAllLayout.setGravity(Gravity.CENTER_VERTICAL);
		adAllLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		// A null or unrecognised adType leaves the row empty, but it still gets the animation, the
		// click handler and the show record.
		if (adType != null) {
			if (adType.equals("0")) { //广告类型为文字
				// Text ad: the background comes from AdStyle.backgroundResId when it is non-zero,
				// otherwise from the bundled asset. The icon and logo are added only when a cached
				// icon bitmap was decoded, stacked in a RelativeLayout so the logo lies over the
				// icon.
				if (AdStyle.backgroundResId == 0) {
					try {
						this.backgroundImage = AssetImage
								.fromAsset("adimage/beijing.png");
					} catch (IOException e) {
						Logger.logException(e);
					}
					Bitmap im = backgroundImage == null ? null : backgroundImage.getBitmap();
					BitmapDrawable drawable = new BitmapDrawable(im);
					adAllLayout.setBackgroundDrawable(drawable);
				} else {
					adAllLayout.setBackgroundResource(AdStyle.backgroundResId);
				}
				RelativeLayout iconLayout = new RelativeLayout(context);
				if (this.image != null) {
					ImageView adImageView = new ImageView(context);
					adImageView.setImageBitmap(this.image);
					adImageView.setLayoutParams(new LinearLayout.LayoutParams(
							height - 2, height - 2));
					adImageView.setPadding(1, 1, 0, 0);
					adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					iconLayout.addView(adImageView);

					try {
						// The logo asset is loaded once per banner object and reused on later
						// shows.
						if (logoImage == null  && AdStyle.logoResId == 0) {
							logoImage = AssetImage.fromAsset("adimage/log.png");
						}
					} catch (IOException e) {
						Logger.logException(e);
					}
					ImageView logo = new ImageView(context);
					if (AdStyle.logoResId == 0) {
						logo.setImageBitmap(logoImage == null ? null : logoImage.getBitmap());
					} else {
						logo.setImageResource(AdStyle.logoResId);
					}
					logo.setPadding(0, 0, 0, 0);
					logo.setLayoutParams(new LinearLayout.LayoutParams(height,
							height));
					logo.setScaleType(ImageView.ScaleType.FIT_XY);
					iconLayout.addView(logo);
				}
				adAllLayout.addView(iconLayout);
				LinearLayout adTextAllLayout = new LinearLayout(context);
				adTextAllLayout.setOrientation(LinearLayout.VERTICAL);
				adTextAllLayout.setGravity(Gravity.CENTER_VERTICAL);
				TextView titleTextView = new TextView(context);
				titleTextView.setText(adName);
				titleTextView.setSingleLine();
				titleTextView.setTextSize(AdTimer.textSize);
				titleTextView.setShadowLayer(0, 0, 0, AdTimer.shadowColor);
				System.out.print("banner_h = " + height);
				// Banners shorter than 45 pixels get no bottom padding under the title, leaving
				// room for the description line.
				titleTextView.setPadding(2, 1, 0, height < 45 ? 0 : 3);
				titleTextView.setGravity(Gravity.CENTER_VERTICAL);
				titleTextView.setTextColor(AdTimer.textColor);
				adTextAllLayout.addView(titleTextView);
				TextView contentTextView = new TextView(context);
				contentTextView.setText(adDesc);
				contentTextView.setSingleLine();
				// The description is drawn 4 sp smaller than the title.
				contentTextView.setTextSize(AdTimer.textSize - 4.0f);
				contentTextView.setShadowLayer(0, 0, 0, AdTimer.shadowColor);
				contentTextView.setPadding(2, 0, 4, 4);
				contentTextView.setGravity(Gravity.CENTER_VERTICAL);
				contentTextView.setTextColor(Color.rgb(51, 51, 51));
				adTextAllLayout.addView(contentTextView);
				adAllLayout.addView(adTextAllLayout);
			}
			else if (adType.equals("1")) { //广告类型为图片
				ImageView imageView = new ImageView(context);
				// If the icon was not cached, the bitmap is null and the image view stays blank.
				imageView.setImageBitmap(this.image);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				adAllLayout.addView(imageView);
			}
			else if (adType.equals("2")) {  //广告类型为GIF
				try {
					// Each GIF show creates a fresh GifView from iconUrl; any failure is printed
					// and the row is left without the GIF.
					gifView = new GifView(context);
					gifView.setSource(iconUrl);
					gifView.reset();
					adAllLayout.addView(gifView);
					gifView.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		adLayout.addView(adAllLayout);
		// The fade and the entrance animation share one set, and both take style_int[1] ms; the
		// controller plays the set on the banner's children, using style_float[2] as the delay
		// between them.
		AnimationSet animations = new AnimationSet(true);
		Animation fadeAnimation = new AlphaAnimation(style_float[0], style_float[1]);
		fadeAnimation.setDuration(style_int[1]);
		animations.addAnimation(fadeAnimation);
		Animation entranceAnimation;
		// Kind 0 fades, 1 scales, and 2 rotates using pivot types int[2] and int[3]; any other
		// value translates using coordinate types int[2]..int[5] with float values 3..6.
		switch (style_int[0]) {
		case 0:
			entranceAnimation = new AlphaAnimation(style_float[3], style_float[4]);
			break;
		case 1:
			entranceAnimation = new ScaleAnimation(style_float[3], style_float[4],
					style_float[5], style_float[6], style_int[2],
					style_float[7], style_int[3], style_float[8]);
			break;
		case 2:
			entranceAnimation = new RotateAnimation(style_float[3], style_float[4],
					style_int[2], style_float[5], style_int[3], style_float[6]);
			break;
		default:
			entranceAnimation = new TranslateAnimation(style_int[2], style_float[3],
					style_int[3], style_float[4], style_int[4],
					style_float[5], style_int[5], style_float[6]);
			break;
		}
		entranceAnimation.setDuration(style_int[1]);
		animations.addAnimation(entranceAnimation);
		LayoutAnimationController controller = new LayoutAnimationController(
				animations, style_float[2]);
		adLayout.setLayoutAnimation(controller);
		//广告打开方式
		adAllLayout.setOnClickListener(new BannerClickListener(this));
		// The banner is attached on the AdView thread, after which only that thread may touch its
		// views. Nothing is shown if AdView.adview or its handler is not ready yet.
		if (AdView.adview != null) {
			Handler handler = AdView.adview.getHandler();
			if (handler != null)
				handler.post(new AdViewAttacher(this));
		}
		// The stored record has the form {"did","imei","mrkt","d":[{"aid","adt"},...]}, and each
		// show appends one entry to "d". If the stored text fails to parse, the exception is
		// printed and this show is not recorded.
		JSONObject records;
		if (store.getShowRecords() == null) {
			records = new JSONObject();
			JSONArray adJsonArray = new JSONArray();
			JSONObject adJsonObject = new JSONObject();
			try {
				records.put("did", Config.downloadHistoryId);
				records.put("imei", Config.deviceInfo.imei);
				records.put("mrkt", Config.marketListId);
				adJsonObject.put("aid", adId);
				adJsonObject.put("adt", AdUtils.getTimestamp());
				adJsonArray.put(adJsonObject);
				records.put("d", adJsonArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
			store.saveShowRecords(records.toString());
		} else {
			try {
				records = new JSONObject(store.getShowRecords());
				JSONArray adJsonArray = records.getJSONArray("d");
				JSONObject adJsonObject = new JSONObject();
				adJsonObject.put("aid", adId);
				adJsonObject.put("adt", AdUtils.getTimestamp());
				adJsonArray.put(adJsonObject);
				records.put("d", adJsonArray);
				store.saveShowRecords(records.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//开启线程进行广告超时计算
		isShowing = true;
		// TimeoutWatcher measures elapsed time against this value in milliseconds.
		startTime = System.currentTimeMillis();
		new Thread(new TimeoutWatcher(this)).start();
		//应用已安装时上报数据
		if (isAppInstalled(packageName))
			new Thread(new ReportTask(this)).start();
	}	
}
