/*
 * Gallery pager whose pages are MyTouchImageView views, each loading the URL at its position. When
 * a page becomes primary, its inner image view is stored in the GalleryViewPager's mCurrentView.
 */
package com.ellator.exclusive.movie.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.ellator.exclusive.movie.views.MyTouchImageView;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class MyGalleryPagerAdapter extends BasePagerAdapter{

	public MyGalleryPagerAdapter(Context context,List<String> resources) {
		super(context, resources);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		MyTouchImageView view = new MyTouchImageView(mContext);

		 view.setUrl(mResources.get(position));
		 view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		 container.addView(view, 0);
		 // The returned view is the key ViewPager passes back as object to setPrimaryItem, which
		 // is why the cast there to MyTouchImageView holds.
		 return view;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		
		// The container is cast to GalleryViewPager, so this adapter works only inside one.
		if (object != null) {
			((GalleryViewPager) container).mCurrentView = ((MyTouchImageView) object).getImageView();

		}
	}
	
}
