/*
 * Supplies one grid cell per payment method: each cell shows an icon chosen by the method's enum
 * value. For WEIXIN only, it can also show a discount badge built from the sellOff string given at
 * construction. Cells are inflated from a landscape or portrait layout, depending on
 * MobileUtil.isLandScape. They are reused through a ViewHolder stored as the view tag, so getView
 * must reset every view it changes on each call. Item ids are simply positions in the array.
 */
package com.qualatec.securitypay.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.Resource;

public class PayTypeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Payment methods in display order; a row's position indexes straight into this array, and a
     * null array would fail in getCount.
     */
    private PayMethodType[] mDatas;

    private Context mContext;
    
    /**
     * Discount value as a decimal integer string; null or "100" shows no badge, and any other
     * value must parse as an int or getView throws NumberFormatException for a WEIXIN row.
     */
    private String sellOff;

    public PayTypeAdapter(Context context, PayMethodType[] datas,String sellOff) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDatas = datas;
        this.sellOff = sellOff;
    }

    @Override
    public int getCount() {
        return mDatas.length;
    }

    @Override
    public Object getItem(int position) {
        return mDatas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a new row is inflated; recycled rows get the same
        // holder back from the tag, which avoids repeated findViewById calls while scrolling.
        if (convertView == null) {
        	if(MobileUtil.isLandScape(mContext)){
        		convertView = mInflater.inflate(
                        Resource.getLayout(mContext, "tw_offline_paytype_item"), parent, false);
        	}else{
        		convertView = mInflater.inflate(
                        Resource.getLayout(mContext, "tw_offline_paytype_item_port"), parent, false);
        	}
            
            holder = new ViewHolder();
            holder.mImageView = (ImageView) convertView
                    .findViewById(Resource.getId(mContext, "imageView1"));
            holder.mLayout = (FrameLayout)convertView.findViewById(Resource.getId(mContext, "off_layout"));
            holder.mOffText = (TextView)convertView.findViewById(Resource.getId(mContext, "off_text"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PayMethodType nowType = mDatas[position];
        holder.mLayout.setVisibility(View.GONE); // 复用的行先隐藏折扣角标，仅WEIXIN有折扣时再显示

        switch (nowType) {
        case PHONEPAY:
            holder.mImageView.setImageResource(Resource.getDrawable(mContext,
                    "tw_huafeizhifu"));
            break;
        case MIGAME:
            holder.mImageView.setImageResource(Resource.getDrawable(mContext,
                    "tw_xmzf"));
            break;
        case QIHU:
            holder.mImageView.setImageResource(Resource.getDrawable(mContext,
                    "tw_360zf"));
            // When the offline setting reports online, the 360 icon just set is replaced by
            // tw_xmzf, the same icon MIGAME, ANZHI and BAIDU use.
            if(InitPayService.getInstance().twOfflineSetting.isTwOnline()){
                holder.mImageView.setImageResource(Resource.getDrawable(mContext,
                        "tw_xmzf"));
            }
            break;
        case WEIXIN:
        	if(sellOff != null && !sellOff.equals("100")){
        		int offInt = Integer.parseInt(sellOff);
        		// Multiples of ten are shown divided by ten and others are shown as given: "80"
        		// becomes "8", while "85" stays "85".
        		if(offInt % 10 == 0){
        			holder.mOffText.setText(offInt/10+"");
        		}else{
        			holder.mOffText.setText(sellOff);
        		}
                holder.mLayout.setVisibility(View.VISIBLE);
        	}
            holder.mImageView.setImageResource(Resource.getDrawable(mContext,
                    "tw_wxzf"));
            break;
        case ANZHI:
            holder.mImageView.setImageResource(Resource.getDrawable(mContext,
                    "tw_xmzf"));
            break;
        case BAIDU:
            holder.mImageView.setImageResource(Resource.getDrawable(mContext,
                    "tw_xmzf"));
            break;
        default:
            break;

        }

        return convertView;
    }

    /**
     * Caches the icon, the badge container and the badge text of one row; it is created once per
     * inflated view and kept in that view's tag.
     */
    class ViewHolder {

        ImageView mImageView;
        FrameLayout mLayout;
        TextView mOffText;
    }

}
