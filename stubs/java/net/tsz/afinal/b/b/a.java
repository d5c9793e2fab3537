// Stand-in for the afinal library's obfuscated displayer interface (net.tsz.afinal.b.b.a): puts a
// loaded bitmap into its view.
package net.tsz.afinal.b.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface a {
	void a(ImageView view, Bitmap bitmap);

	void a(ImageView view, Bitmap bitmap, net.tsz.afinal.b.a.f config);
}
