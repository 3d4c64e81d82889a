/*
 * Fetches the product list and creates payment orders on the network executor, posting each raw
 * DataResponse to its own LiveData for the pay screen to observe. createOrder builds a
 * CreatrOrderReq from a product taken out of the queryProduct result plus the phone, description
 * and pay type given by the caller.
 */
package com.obvonex.keji.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.obvonex.keji.AppExecutors;
import com.obvonex.keji.base.BaseViewModel;
import com.obvonex.keji.net.HttpApiService;
import com.obvonex.keji.net.HttpUtils;
import com.obvonex.keji.net.data.ApiResponse;
import com.obvonex.keji.net.data.DataResponse;
import com.obvonex.keji.net.req.CreatrOrderReq;
import com.obvonex.keji.net.res.CreateOrderRes;
import com.obvonex.keji.net.res.ProductRes;

import java.util.Map;

/**
 * Desc 支付ViewModel
 */
public class PayViewModel extends BaseViewModel {
    /**
     * Null until the first query finishes; afterwards holds the latest response, success or
     * failure.
     */
    public final MutableLiveData<DataResponse<ProductRes>> queryProductLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CreateOrderRes>> createOrderLiveData = new MutableLiveData<>();
    public final MutableLiveData<Map<String, String>> payResultLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> orderStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();

    public PayViewModel(Application application) {
        super(application);
    }

    public void queryProduct() {
        AppExecutors.runNetworkIO(() -> queryProductLiveData.postValue(
                HttpUtils.getService(HttpApiService.class).queryProduct()));
    }

    public void createOrder(ProductRes.ListBean product, String phone, String payDesc, int payType) {
        AppExecutors.runNetworkIO(() -> {
            // The product's id, name and price are read when the task runs on the executor, not
            // when createOrder is called.
            CreatrOrderReq req = new CreatrOrderReq(payType, product.getId(), product.getProductName(),
                    product.getPrice(), phone, payDesc);
            // The response is posted whether or not it succeeded; observers check its status.
            createOrderLiveData.postValue(HttpUtils.getService(HttpApiService.class).createOrder(req));
        });
    }
}
