/*
 * First step of the form: region and industry hierarchies are loaded from bundled JSON assets on a
 * background thread and offered in pickers, together with a fixed market-type list. The chosen
 * labels and ids are saved to FormDraftStore before ApplyNameCheckActivity opens. init starts the
 * thread once, and every click joins it first, so the pickers never read half-built lists.
 * Choosing a region starts an organisation lookup, and its first result fills the
 * registration-office label and id. The region lists are static so that the next screen's picker
 * can read them.
 */
package com.example.onlyrunone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.onlyrunone.onlybean.AddressData;
import com.example.onlyrunone.onlybean.AreaData;
import com.example.onlyrunone.onlybean.JiguanData;
import com.example.onlyrunone.onlybean.MarketData;
import com.example.onlyrunone.utils.ApiClientFactory;
import com.example.onlyrunone.utils.FormDraftStore;
import com.example.onlyrunone.utils.RequestSigner;
import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.bean.RequestBean;
import com.example.sealsignbao.util.AssetJsonReader;
import com.example.xixin.R;
import com.example.xixin.http.BaseTask;
import com.gj.base.lib.util.ListUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BaseInfoLogActivity extends BaseActivity {
    @BindView(R.id.tv_marke_type)
    TextView tv_marke_type;
    @BindView(R.id.edit_money)
    EditText edit_money;
    @BindView(R.id.tv_hangye)
    TextView tv_hangye;
    @BindView(R.id.tv_jiguan)
    TextView tv_jiguan;
    /**
     * Static so ApplyNameCheckActivity can reuse the parsed address levels. They live as long as
     * the process; each parse replaces them.
     */
    public static ArrayList<AddressData> addressList = new ArrayList<>();
    public static ArrayList<ArrayList<AddressData>> cityList = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<AreaData>>> areaList = new ArrayList<>();
    /**
     * Industry hierarchy in the same three-level shape as the region lists, but held per instance;
     * parseHangye appends to the two child lists.
     */
    private ArrayList<AddressData> hangyeList = new ArrayList<>();
    private ArrayList<ArrayList<AddressData>> hangyeChildrenList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaData>>> hangyeChildrenList2 = new ArrayList<>();

    private OptionsPickerView pvOptions2;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.text_right)
    TextView text_right;
    /**
     * Background parser thread; init starts it, and onClick joins it before any picker is used.
     */
    private Thread thread;
    private ArrayList<MarketData> marketList=new ArrayList<>();
    /**
     * Stays 0 until a market type is picked or the sample button sets it, so going on without
     * picking saves the id "0".
     */
    private int marketTypeId=0;
    /**
     * District id, or the city id for a city without districts, from the last region selection.
     */
    private String areaId;

    @Override
    public int getLayoutId() {
        return R.layout.only_activity_base_info_log;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back);
        tvHeadmiddle.setText("基本信息填报");
        text_right.setText("下一步");
        // The null check stops a second init call from starting another parser over the same
        // lists.
        if (thread==null){
            thread=new Thread(new Runnable() {
                @Override
                public void run() {
                    parseAddress();
                    parseHangye();
                }
            });
            thread.start();
        }
        // The market picker is built on the main thread because its six entries are fixed and need
        // no parsing.
        initMarketPicher();
    }
    private void parseAddress(){
        String addressJson = new AssetJsonReader().read(mActivity, "address.json");
        ArrayList<AddressData> addressData = parseAddresses(addressJson);
        addressList = addressData;
        cityList = new ArrayList<>();
        areaList = new ArrayList<>();
        ArrayList<AddressData> city;
        ArrayList<ArrayList<AreaData>> area;
        // Builds lists indexed like the picker columns: cityList.get(i) holds copies (title and id
        // only) of province i's cities, and areaList.get(i).get(j) holds the districts of city j.
        for (int i = 0; i < addressData.size(); i++) {

            city = new ArrayList<>();
            area = new ArrayList<>();
            for (int j = 0; j < addressData.get(i).getSon().size(); j++) {

                AddressData cityData = new AddressData();
                cityData.setTitle(addressData.get(i).getSon().get(j).getTitle());
                cityData.setId(addressData.get(i).getSon().get(j).getId());
                city.add(cityData);

                ArrayList<AreaData> cityAreas = new ArrayList<>();

                // A city with no title or no districts gets a single null entry, so every city
                // still has a third-column list at the matching index. For example, a province
                // whose second city has no districts yields [[d1, d2], [null]].
                if (addressData.get(i).getSon().get(j).getTitle() == null || addressData.get(i).getSon().get(j).getSon().size() == 0) {
                    cityAreas.add(null);
                } else {
                    for (int k = 0; k < addressData.get(i).getSon().get(j).getSon().size(); k++) {
                        AreaData areaData = new AreaData();
                        String areaName = addressData.get(i).getSon().get(j).getSon().get(k).getTitle();
                        String id = addressData.get(i).getSon().get(j).getSon().get(k).getId();
                        areaData.setAreaName(areaName);
                        areaData.setId(id);
                        cityAreas.add(areaData);
                    }
                }
                area.add(cityAreas);
            }
            cityList.add(city);
            areaList.add(area);
        }
    }
    private void parseHangye(){
        String hangye = new AssetJsonReader().read(mActivity, "hangye.json");
        // Same walk as parseAddress, over the industry asset; only the first two levels reach the
        // picker, which is given no third list.
        ArrayList<AddressData> addressData = parseAddresses(hangye);
        hangyeList = addressData;
        ArrayList<AddressData> city;
        ArrayList<ArrayList<AreaData>> area;
        for (int i = 0; i < addressData.size(); i++) {

            city = new ArrayList<>();
            area = new ArrayList<>();
            for (int j = 0; j < addressData.get(i).getSon().size(); j++) {

                AddressData cityData = new AddressData();
                cityData.setTitle(addressData.get(i).getSon().get(j).getTitle());
                cityData.setId(addressData.get(i).getSon().get(j).getId());
                city.add(cityData);

                ArrayList<AreaData> cityAreas = new ArrayList<>();

                if (addressData.get(i).getSon().get(j).getTitle() == null || addressData.get(i).getSon().get(j).getSon().size() == 0) {
                    cityAreas.add(null);
                } else {
                    for (int k = 0; k < addressData.get(i).getSon().get(j).getSon().size(); k++) {
                        AreaData areaData = new AreaData();
                        String areaName = addressData.get(i).getSon().get(j).getSon().get(k).getTitle();
                        String id = addressData.get(i).getSon().get(j).getSon().get(k).getId();
                        areaData.setAreaName(areaName);
                        areaData.setId(id);
                        cityAreas.add(areaData);
                    }
                }
                area.add(cityAreas);
            }
            hangyeChildrenList.add(city);
            hangyeChildrenList2.add(area);
        }
    }
    @Override
    public View getReplaceView() {
        return null;
    }

    /**
     * Each array element is turned back into a string and mapped to AddressData with Gson. One try
     * block wraps the whole loop, so the first failure stops parsing and returns the entries
     * mapped before it, possibly none. A failure can be malformed JSON, or a non-object element
     * whose optJSONObject result is null.
     */
    public ArrayList<AddressData> parseAddresses(String json) {
        ArrayList<AddressData> parsedList = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressData entity = gson.fromJson(data.optJSONObject(i).toString(), AddressData.class);
                parsedList.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsedList;
    }
    /**
     * Builds a new picker on each call: type 1 uses three region columns and type 2 uses two
     * industry columns, and the listener branches on the same type.
     */
    private void showPicker(String title,final int type,final ArrayList<AddressData> addressDatas,
                            final ArrayList<ArrayList<AddressData>> cityDatas, final ArrayList<ArrayList<ArrayList<AreaData>>> areaDataList) {


        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx;
                if (type==1){
                    // A city without districts has one null entry: its text and id stand for it.
                    AreaData areaData = areaDataList.get(options1).get(options2).get(options3);
                    tx = addressDatas.get(options1).getPickerViewText() + " " +
                            cityDatas.get(options1).get(options2).getPickerViewText() +
                            (areaData == null ? "" : " " + areaData.getPickerViewText());
                    tv_address.setText(tx);
                    // When a district is chosen, its id is used; for a null district the city id
                    // is used instead. That id is saved to the draft and also starts the office
                    // lookup.
                    areaId = areaData == null ? cityDatas.get(options1).get(options2).getId() : areaData.getId();
                    FormDraftStore.saveAreaId(areaId);
                    searchOrganization(areaId);
                }else if (type==2){
                    tx = addressDatas.get(options1).getPickerViewText() + " " +
                            cityDatas.get(options1).get(options2).getPickerViewText();
                    tv_hangye.setText(tx);
                    // The label is shown, but only the second-level id goes to the draft.
                    FormDraftStore.saveIndustryId(cityDatas.get(options1).get(options2).getId());
                }

            }
        }).setTitleText(title)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        if (type==1){
            pvOptions.setPicker(addressDatas, cityDatas, areaDataList);
        }else if (type==2){
            pvOptions.setPicker(addressDatas, cityDatas, null);
        }
        pvOptions.show();

    }
    /**
     * Entries carry ids 1 to 6 in list order, so picking position 2 saves id 3 through
     * marketList.get(2).getId().
     */
    private void initMarketPicher(){
        MarketData marketData1 = new MarketData(1,"内资");
        MarketData marketData2 = new MarketData(2,"外资");
        MarketData marketData3 = new MarketData(3,"农民专业合作社");
        MarketData marketData4 = new MarketData(4,"合伙企业");
        MarketData marketData5 = new MarketData(5,"个人独资企业");
        MarketData marketData6 = new MarketData(6,"各类分支结构");
        marketList.add(marketData1);
        marketList.add(marketData2);
        marketList.add(marketData3);
        marketList.add(marketData4);
        marketList.add(marketData5);
        marketList.add(marketData6);


        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = marketList.get(options1).getPickerViewText();
                tv_marke_type.setText(tx);
                marketTypeId=marketList.get(options1).getId();
            }
        }).setTitleText("选择市场主体类型")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions2.setPicker(marketList);

    }
    @OnClick({R.id.layout_return, R.id.text_right,R.id.layout_address,R.id.layout_marke_type,R.id.layout_hangye_choice,R.id.iv_yanshi_anli})
    public void onClick(View view) {
        // The pickers here and on the next screen read the lists the parsing thread fills.
        try {
            // join runs on the UI thread, so a click made while parsing is still running waits
            // until both assets are parsed; after that, join returns at once.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        switch (view.getId()){
            case R.id.layout_return:
                finish();
                break;
            case R.id.layout_address:
                showPicker("选择地址",1,addressList,cityList,areaList);
                break;
            case R.id.layout_hangye_choice:
                showPicker("选择行业",2,hangyeList,hangyeChildrenList,hangyeChildrenList2);
                break;
            case R.id.layout_marke_type:
                pvOptions2.show();
                break;
            case R.id.text_right:
                // Labels are saved as displayed, so a field never picked stores the layout's text.
                // The market type id is stored as a string, so 1 becomes "1".
                FormDraftStore.saveRegion(tv_address.getText().toString());
                FormDraftStore.saveMarketType(tv_marke_type.getText().toString());
                FormDraftStore.saveMarketTypeId(""+marketTypeId);
                FormDraftStore.saveMoney(edit_money.getText().toString());
                FormDraftStore.saveRegistrationOffice(tv_jiguan.getText().toString());


                startActivity(new Intent(mActivity,ApplyNameCheckActivity.class));
                break;
            case R.id.iv_yanshi_anli:
                // Sample values fill the labels, and fixed office, area and industry ids are
                // written straight to the draft because no picker or lookup runs. The labels
                // themselves reach the draft only when the next button is pressed.
                tv_address.setText("浙江省 杭州市 江干区");
                tv_marke_type.setText("内资");
                marketTypeId=1;
                edit_money.setText("5000");
                tv_hangye.setText("信息传输、计算机服务和软件业 软件业");
                tv_jiguan.setText("浙江省杭州市江干区工商");

                FormDraftStore.saveOfficeId("9204");
                FormDraftStore.saveAreaId("9908");
                FormDraftStore.saveIndustryId("5212");
                break;
        }
    }

    /**
     * Looks up organisations of type "1" for the given area code; the request is signed like the
     * other calls and handled by BaseTask.
     */
    public void searchOrganization(String code) {
        RequestBean requestBean = new RequestBean("1.0.0", true);
        requestBean.map.put("method", "com.shuige.once.searchOrganization");
        requestBean.map.put("countryId", code);
        requestBean.map.put("orgType", "1");
        new BaseTask<>(mActivity, ApiClientFactory.create(mActivity).searchOrganization(RequestSigner.sign(requestBean.map)))
                .handleResponse(new BaseTask.ResponseListener() {


                    @Override
                    public void onSuccess(Object result) {
                        handleOrganizations((List) result);
                    }

                    // Only the first organisation is used; a list with no entries leaves the
                    // office label and id unchanged.
                    private void handleOrganizations(List<JiguanData> organizationList) {
                        if (ListUtil.isNotEmpty(organizationList)) {
                            tv_jiguan.setText(organizationList.get(0).getOrgName());
                            FormDraftStore.saveOfficeId(organizationList.get(0).getId()+"");
                        }
                    }

                    // A failed lookup is silent and keeps any earlier office label and id.
                    @Override
                    public void onFail() {

                    }
                });
    }

}
