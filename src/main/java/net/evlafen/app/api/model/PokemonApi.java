/*
 * Loads data through getPokemonMetpm, or calls getPokemonCatchpm with a toball value and a
 * formhash. Both replies go through DataMapper into their own data types. Each runs on the io
 * scheduler, delivers on the Android main thread and stores its handle in the inherited
 * subscription field.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.PokemonxyCatchpmData;
import net.evlafen.app.data.PokemonxyMetpmData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PokemonApi extends BaseApiModel {

    // 初始化求对网数据
    public PokemonApi(rx.Subscriber<PokemonxyMetpmData> subscriber){
        // With no arguments, this overload cannot be confused with the (int, String) one.
        subscription = ApiClient.getPokemonMetpm()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<PokemonxyMetpmData>())
                .subscribe(subscriber);
    }

    // 获取对网收藏
    public PokemonApi(rx.Subscriber<PokemonxyCatchpmData> subscriber, int toball, String formhash){
        // toball and formhash are passed through unchanged.
        subscription = ApiClient.getPokemonCatchpm(toball, formhash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new DataMapper<PokemonxyCatchpmData>())
                .subscribe(subscriber);
    }
}
