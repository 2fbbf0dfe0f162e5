/*
 * Loads every poster into the shared lists on the first createData call only; later calls return
 * false and leave the lists as they are. Each header shows a 1-based position over the list size,
 * e.g. the third of eight posters gets (3/8).
 */
package com.ellator.exclusive.movie.activitys.image;

import com.ellator.exclusive.movie.data.DataUtil;
import com.ellator.exclusive.movie.data.PosterBean;

import java.util.List;

public class PosterImageViewerHelper extends ImageResourceMaker {
	private List<PosterBean> mBeans;
	private boolean isCreated = false;
	
	public PosterImageViewerHelper(int currentPosition) {
		mBeans = DataUtil.getList("poster");
	}

	public void clearData(){
		if(mBeans != null){
			mBeans.clear();
			mBeans = null;
		}
	}

	@Override
	public boolean createData() {
		if(!isCreated){
			aUrls.clear();
			aDescs.clear();
			aHeaders.clear();
			
			PosterBean pb;
			int len = mBeans.size();
			for(int i=0 ; i<len ; i++){
				pb = mBeans.get(i);
				aUrls.add(pb.image);
				aDescs.add(pb.desc);
				StringBuilder sb = new StringBuilder();
				sb.append("(").append(i+1).append("/").append(len).append(")");
				aHeaders.add(sb.toString());
			}
			
			isCreated = true;
			return true;
		}else{
			return false;
		}
	}
}
