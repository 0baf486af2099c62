/*
 * Reads the pay log from the payRecord preference and lists it newest first. With no lines, it
 * shows an empty note.
 */
package com.jalsator.texttospeechyuanli.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsator.cailing.R;
import com.jalsator.texttospeechyuanli.tool.cache.BaseSharedPreference;
import com.jalsator.texttospeechyuanli.ui.BaseFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The pay records that UploadedWorkFragment wrote, newest first. */
public class PayRecordFragment extends BaseFragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("充值记录");
    }

    @Override
    public void initViews() {
        super.initViews();
        String records = new BaseSharedPreference(getContext(), "payRecord").getString("payRecord", "");
        // The check keeps an empty log from becoming one empty row. split drops the trailing
        // newline, so "a\nb\n" gives a, b.
        List<String> lines = Arrays.asList(records.isEmpty() ? new String[0] : records.split("\n"));
        // Arrays.asList writes through to its array, so this reverses the rows passed on: a, b
        // becomes b, a.
        Collections.reverse(lines);
        WorkActivity.showList(listView, emptyTv, lines.toArray(new String[0]), "暂无记录");
    }
}
