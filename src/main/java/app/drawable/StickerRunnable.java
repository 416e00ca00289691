package app.drawable;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Captures the view and sticker so that view.addStickerImmediately(sticker, 1) can run later. mode is always 1.
 */
public final class StickerRunnable implements Runnable
{
   public final Sticker sticker;
   public final StickerView view;
   public final int mode;

   public StickerRunnable(final StickerView view, final Sticker sticker)
   {
      this.view=view;
      this.sticker=sticker;
      this.mode=1;
   }

   @Override
   public void run()
   {
      this.view.addStickerImmediately(this.sticker,this.mode);
   }
}
