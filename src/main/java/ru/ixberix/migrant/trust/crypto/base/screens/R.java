package ru.ixberix.migrant.trust.crypto.base.screens;

/** Resource lookup, similar to the Android framework {@link android.R} class. */
public final class R {
  private R() {}

  /** Drawable lookup, similar to {@link android.R.drawable}. */
  public static final class drawable {
    public static int ic_migrant_launcher = 2131231722;
    public static int image_2fa_banner = 2131232093;
    public static int img_gamma_intro = 2131232106;

    private drawable() {}
  }

  /** Id lookup, similar to {@link android.R.id}. */
  public static final class id {
    public static int fgiClContainer = 2131362498;
    public static int fgiIvDrawable = 2131362499;
    public static int fgiLlContainer = 2131362500;
    public static int fgiNsvScroll = 2131362501;
    public static int fgiPbStart = 2131362502;
    public static int fgiTvDesc = 2131362503;
    public static int fgiTvTitle = 2131362504;
    public static int finish = 2131362518;
    public static int ftrClContainer = 2131362708;
    public static int ftrIvImage = 2131362709;
    public static int ftrLlContainer = 2131362710;
    public static int ftrNsvScroll = 2131362711;
    public static int ftrPbEnable = 2131362712;
    public static int ftrTbClose = 2131362713;
    public static int ftrTvDescription = 2131362714;
    public static int ftrTvTitle = 2131362715;
    public static int gammaIntroFragment = 2131362734;
    public static int navTcb = 2131363211;
    public static int sfClError = 2131363449;
    public static int sfClLoading = 2131363450;
    public static int sfClSplashFragment = 2131363451;
    public static int sfIvCross = 2131363452;
    public static int sfIvErrorIcon = 2131363453;
    public static int sfPbProgressBar = 2131363454;
    public static int sfTvErrorBody = 2131363455;
    public static int sfTvErrorTitle = 2131363456;
    public static int sfTvProgressText = 2131363457;
    public static int sfTvToMain = 2131363458;
    public static int skziFragment = 2131363495;
    public static int tcbGammaFragment = 2131363576;
    public static int tcbReInitFragment = 2131363577;
    public static int toGamma = 2131363614;
    public static int toGammaIntroFragment = 2131363615;
    public static int toReInit = 2131363616;

    private id() {}
  }

  /** Layout file lookup, similar to {@link android.R.layout}. */
  public static final class layout {
    public static int fragment_gamma_intro = 2131558525;
    public static int fragment_tcb_reinit = 2131558557;
    public static int skzi_fragment = 2131558734;

    private layout() {}
  }

  /** Navigation graph lookup. */
  public static final class navigation {
    public static int nav_tcb_screens = 2131820568;

    private navigation() {}
  }

  /** String lookup, similar to {@link android.R.string}. */
  public static final class string {
    public static int gamma_intro_btn = 2132017523;
    public static int gamma_intro_description = 2132017524;
    public static int gamma_intro_title = 2132017525;
    public static int tcb_reinit_close = 2132018213;
    public static int tcb_reinit_description = 2132018214;
    public static int tcb_reinit_enable = 2132018215;
    public static int tcb_reinit_error = 2132018216;
    public static int tcb_reinit_title = 2132018217;

    private string() {}
  }
}
