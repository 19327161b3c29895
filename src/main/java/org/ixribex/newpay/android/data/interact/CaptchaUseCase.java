package org.ixribex.newpay.android.data.interact;

import io.reactivex.Observable;

import org.ixribex.newpay.android.data.entity.response.JsUrl;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * The web captcha: the address of the page that runs it.
 */
public class CaptchaUseCase {

	private final ApiService apiService;

	public CaptchaUseCase(ApiService apiService) {
		this.apiService = apiService;
	}

	public Observable<JsUrl> getJsUrl() {
		return apiService.fetchJsUrl();
	}
}
