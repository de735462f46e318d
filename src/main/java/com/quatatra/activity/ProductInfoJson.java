/*
 * Gson model for a product-info response shaped as {"ma_barcode_productinfo_get_response":
 * {"result": {...}}}. getProductInfo unwraps the two levels and returns null when the outer object
 * is absent.
 */
package com.quatatra.activity;

import com.google.gson.annotations.Expose;

import java.util.HashMap;

public class ProductInfoJson {

	@Expose
	public Body ma_barcode_productinfo_get_response;

	public Body getMa_barcode_productinfo_get_response() {
		return ma_barcode_productinfo_get_response;
	}

	public void setMa_barcode_productinfo_get_response(Body ma_barcode_productinfo_get_response) {
		this.ma_barcode_productinfo_get_response = ma_barcode_productinfo_get_response;
	}

	public Result getProductInfo() {
		return ma_barcode_productinfo_get_response != null ? ma_barcode_productinfo_get_response.result
				: null;
	}

	public class Body {
		@Expose
		public Result result;
	}

	public class Result {

		@Expose
		public long cspu_id;

		@Expose
		public String title;

		@Expose
		public String pic_url;

		@Expose
		public long spu_id;

		@Expose
		public String price_min;

		@Expose
		public String price_max;

		// “产品信息”集合
		public HashMap<String, String> properties;

		public String getPicUrl() {
			return pic_url;
		}

		public String getPriceMin() {
			return price_min;
		}

		public String getPriceMax() {
			return price_max;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * Treats null and the empty string alike as no title.
		 */
		public boolean hasTitle() {
			return title != null && !"".equals(title);
		}

		public boolean hasMinPrice() {
			// "0.0" also counts as no price, but only that exact text; "0" or "0.00" count as a
			// price.
			return price_min != null && !"".equals(price_min) && !"0.0".equals(price_min);
		}

		public boolean hasMaxPrice() {
			return price_max != null && !"".equals(price_max) && !"0.0".equals(price_max);
		}
	}
}
