package pl.mb.ortografia.media;

public interface AdsListener {

    //reklama zamknieta (albo wylaczona)
    void onAdsClose();
}
