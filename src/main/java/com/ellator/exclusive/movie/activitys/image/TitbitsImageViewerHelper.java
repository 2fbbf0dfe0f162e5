/*
 * Supplies images for one titbits group at a time: each createData call loads the images of the
 * group at currentPosition into the shared lists and then moves to the next group, returning false
 * once past the last group.
 */
package com.ellator.exclusive.movie.activitys.image;

import com.ellator.exclusive.movie.data.DataUtil;
import com.ellator.exclusive.movie.data.ImageBean;
import com.ellator.exclusive.movie.data.TitbitsBean;

import java.util.List;

public class TitbitsImageViewerHelper extends ImageResourceMaker {
	private int currentPosition;
	private List<TitbitsBean> mTitbits;
	private TitbitsBean curTitbitsBean;
	
	public TitbitsImageViewerHelper(int currentPosition) {
		this.currentPosition = currentPosition;
		mTitbits = DataUtil.getList("titbits");
		if(mTitbits!=null){
			curTitbitsBean = mTitbits.get(this.currentPosition);
		}
	}

	public void clearData(){
		if(mTitbits != null){
			mTitbits.clear();
			mTitbits = null;
		}
	}

	@Override
	public boolean createData() {
		if(currentPosition >= mTitbits.size()){
			return false;
		}else{
			curTitbitsBean = mTitbits.get(currentPosition);
			
			aUrls.clear();
			aDescs.clear();
			aHeaders.clear();
			ImageBean ib;
			int imgCnt = curTitbitsBean.imageSet.iamges.size();
			for(int i=0 ; i<imgCnt ; i++){
				ib = curTitbitsBean.imageSet.iamges.get(i);
				aUrls.add(ib.url);
				aDescs.add(ib.desc);
				// The total comes from the group's imageCount, e.g. the first image of a group
				// with imageCount 6 shows (1/6).
				aHeaders.add("("+(i+1)+"/"+curTitbitsBean.imageCount+")");
			}
			
			currentPosition++;
			return true;
		}
	}
}
