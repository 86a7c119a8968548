package com.mivaro.gameunion.activity.besttopic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表：横幅图和名称
 */
final class BestTopicAdapter extends BaseAdapter {
    private final Context context;
    private List topics = new ArrayList();
    private final DisplayImageOptions options = ImageLoader.createOptions(R.drawable.ic_default_pic,
            R.drawable.ic_default_pic, R.drawable.ic_default_pic);

    BestTopicAdapter(Context context) {
        this.context = context;
    }

    final void setTopics(List topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.besttopic_item, null);
        }
        BestTopic topic = (BestTopic) topics.get(position);
        ImageLoader.displayImage(topic.banner, (ImageView) convertView.findViewById(R.id.topic_banner), options);
        ((TextView) convertView.findViewById(R.id.topic_name)).setText(topic.name);
        return convertView;
    }
}
