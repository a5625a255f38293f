/*
 * Shows the recent chat sessions in a list and hands a tapped session to the host activity. The
 * sessions are read once from SDBiz in initViews and wrapped in an adapter from MSessionBuilder,
 * and a text view stands in while the list is empty. The host receives taps only if it implements
 * OnSessionItemClickListener; that listener is captured in onAttach and cleared in onDetach.
 */
package ucux.app.v4.activitys.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import ucux.app.R;
import ucux.app.biz.SDBiz;
import ucux.app.utils.AppUtil;
import ucux.app.v4.activitys.impl.OnSessionItemClickListener;
import ucux.app.v4.content.MSessionBuilder;
import ucux.app.v4.content.MSessionDescDecoration;
import ucux.app.v4.content.MSessionListAdapter;
import ucux.core.ui.base.BaseFragment;
import ucux.entity.session.sd.AppSD;

public class RecentChatSessionListFragment extends BaseFragment {

    ListView mListView;
    MSessionListAdapter mAdapter;
    OnSessionItemClickListener mSessionListener;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // The ListView counts header rows in position, so subtracting them gives the
                // adapter index: with one header, a tap on the header becomes -1 and is ignored,
                // and a tap at position 3 selects item 2.
                position -= mListView.getHeaderViewsCount();
                if (position < 0 || position > mAdapter.getCount() - 1)
                    return;
                AppSD lastSD = mAdapter.getItem(position);
                if (null != mSessionListener) mSessionListener.onSessionItemClick(lastSD);
            } catch (Exception ex) {
                AppUtil.showExceptionMsg(getActivity(), ex);
            }
        }
    };

    public static RecentChatSessionListFragment newInstance() {
        return new RecentChatSessionListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is optional; if the host does not implement it, taps are ignored.
        if (activity instanceof OnSessionItemClickListener)
            mSessionListener = (OnSessionItemClickListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from keeping the detached activity and from
        // calling it after detach.
        mSessionListener = null;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listview, container, false);
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        mListView = (ListView) contentView.findViewById(UCUX.APP.R.id.listView);
        TextView empty = (TextView) contentView.findViewById(R.id.empty_view);
        empty.setText("无最近聊天记录");
        mListView.setEmptyView(empty);

        // The session list is read only here; nothing in this fragment reloads it later.
        List<AppSD> appSDS = SDBiz.getPMGroupSdsWithoutMP();
        mAdapter = MSessionBuilder.INSTANCE.createListAdapter(getActivity(), appSDS, new MSessionDescDecoration(getActivity(), 1, false));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(itemClickListener);
    }
}
