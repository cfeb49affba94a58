/*
 * Action panel for one production, with like and collection counts, a buy section, and buttons to
 * like, collect, comment and buy. The host hands over the production with setCurrentProduce, and
 * once the details arrive it calls setCurrentProduceInfo, which fills the counts and buy section
 * and unlocks the like and collection buttons. Those two buttons send a request through
 * PromptUtil.executeZanOrCollection and change the shown count according to the message that comes
 * back. The comment button only needs the production and opens its comment list.
 */
package com.example.art_android.activity.art;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.art_android.R;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.util.IntentUtil;
import com.example.art_android.base.util.PromptUtil;
import com.example.art_android.model.ProduceInfoModel;
import com.example.art_android.model.ProduceModel;

public class ProduceImageFragment extends Fragment implements View.OnClickListener{
    String TAG = "ProduceImageFragment";
    View mainView;
    Context instance;
    private LinearLayout zanLinear,scLinear,buyLinear,commentLinear;
    private Button zanImg,scImg,commentImg,productionBuy;
    private TextView zanNum,scNum,productionName;
    private int initNum = 0;

    /**
     * Set only by setCurrentProduceInfo. Until then, like and collection taps do nothing.
     */
    boolean isLoadSuccess = false;

    /**
     * Its id goes with every buy, like and collection request, and the comment button passes the
     * whole model on. It must be set before any of these buttons is tapped.
     */
    private ProduceModel currentProduce;
    ProduceInfoModel currentProduceInfo;

    public void setCurrentProduce(ProduceModel currentProduce) {
        this.currentProduce = currentProduce;
    }


    /**
     * Must be called after onCreateView, because setData writes into views that initView looks up.
     * Called earlier, those fields are still null.
     */
    public void setCurrentProduceInfo(ProduceInfoModel currentProduceInfo) {
        this.currentProduceInfo = currentProduceInfo;
        isLoadSuccess = true;
        setData(currentProduceInfo);
    }


    /**
     * An IsBuy value of "0" hides the whole buy section. Any other value shows the section and its
     * button and writes the price into the productionName text view.
     */
    private void setData(ProduceInfoModel currentProduceInfo){
        zanNum.setText(currentProduceInfo.getProduceInfoGood());
        scNum.setText(currentProduceInfo.getProduceInfoCollection());
        if (currentProduceInfo.getProduceInfoIsBuy().equals("0")){
            buyLinear.setVisibility(View.GONE);
        }else{
            productionBuy.setVisibility(View.VISIBLE);
            buyLinear.setVisibility(View.VISIBLE);
            productionName.setText(currentProduceInfo.getProduceInfoPrice());
        }
    }

    /**
     * Looks up the views of produce_image_fragment and routes taps on the buy, like, collection
     * and comment buttons to onClick. The surrounding layouts get no listeners here.
     */
    private void initView(){
        instance = getActivity();
        zanLinear = (LinearLayout) mainView.findViewById(R.id.zanLinear);
        scLinear = (LinearLayout) mainView.findViewById(R.id.scLinear);
        buyLinear = (LinearLayout) mainView.findViewById(R.id.buyLinear);
        commentLinear = (LinearLayout) mainView.findViewById(R.id.commentLinear);


        zanImg = (Button) mainView.findViewById(R.id.zanImg);
        scImg = (Button) mainView.findViewById(R.id.scImg);
        commentImg =(Button) mainView.findViewById(R.id.commentImg);

        zanNum = (TextView) mainView.findViewById(R.id.zanNum);
        scNum =(TextView) mainView.findViewById(R.id.scNum);
        productionName = (TextView) mainView.findViewById(R.id.productionName);

        productionBuy = (Button) mainView.findViewById(R.id.productionBuy);

        productionBuy.setOnClickListener(this);
        zanImg.setOnClickListener(this);
        scImg.setOnClickListener(this);
        commentImg.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.produce_image_fragment,container,false);
        initView();
        return mainView;
    }

    private int indexPosition = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.productionBuy:    //购买
                // Buying needs the loaded details for title and price. The dialog that opens is
                // kept in buyDialog.
                if (currentProduceInfo != null)
                        buyDialog  = PromptUtil.showBuyDialog(instance,currentProduce.getProduceId(),currentProduceInfo.getProduceInfoTitle(),currentProduceInfo.getProduceInfoPrice(),"","",new LisernrInterface() {
                        @Override
                        public void finish(int index, String str) {

                        }
                    });
                break;
            case R.id.zanImg:    //赞
                // Ignored until setCurrentProduceInfo has run.
                if (isLoadSuccess){
                    PromptUtil.executeZanOrCollection(instance, "execute_zan", currentProduce.getProduceId(), new LisernrInterface() {
                        @Override
                        public void finish(int index, String str) {
                            switch (index){
                                case Constant.LOAD_SUCCESS:
                                    PromptUtil.showToastMessage(str,instance,false);
                                    // The server's message decides the change: text equal to
                                    // zan_success adds one and text equal to cancel_zan_success
                                    // subtracts one, so a shown "12" becomes "13" or "11". Any
                                    // other text is only shown. The count is parsed back from the
                                    // TextView, so it has to hold a plain integer.
                                    if (str.equals(instance.getString(R.string.zan_success))){
                                        zanNum.setText((Integer.parseInt(zanNum.getText().toString()) + 1)+ "");
                                    }else if (str.equals(instance.getString(R.string.cancel_zan_success))){
                                        zanNum.setText((Integer.parseInt(zanNum.getText().toString()) - 1)+ "");
                                    }
                                    break;
                                case Constant.LOAD_FAILURE:
                                    PromptUtil.showToastMessage(str,instance,false);
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.commentImg:    //评论
                // Not gated on the details being loaded, since only currentProduce is needed.
                IntentUtil.showCommentList(instance,currentProduce);
                break;
            case R.id.scImg:    //收藏
                // Same flow as the like button, but with "execute_collection". The count moves by
                // one when the message matches sc_success or cancel_sc_success.
                if (isLoadSuccess){
                    PromptUtil.executeZanOrCollection(instance, "execute_collection", currentProduce.getProduceId(), new LisernrInterface() {
                        @Override
                        public void finish(int index, String str) {
                            switch (index){
                                case Constant.LOAD_SUCCESS:
                                    PromptUtil.showToastMessage(str,instance,false);
                                    if (str.equals(instance.getString(R.string.sc_success))){
                                        scNum.setText((Integer.parseInt(scNum.getText().toString()) + 1)+ "");
                                    }else if (str.equals(instance.getString(R.string.cancel_sc_success))){
                                        scNum.setText((Integer.parseInt(scNum.getText().toString()) - 1)+ "");
                                    }
                                    break;
                                case Constant.LOAD_FAILURE:
                                    PromptUtil.showToastMessage(str,instance,false);
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }
    /**
     * Set by each buy tap that happens after the details have loaded.
     */
    Dialog buyDialog;

}
