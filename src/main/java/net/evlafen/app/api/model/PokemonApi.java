package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.data.PokemonxyCatchpmData;
import net.evlafen.app.data.PokemonxyMetpmData;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The two requests map to different data types.
 */
public class PokemonApi extends BaseApiModel {

    // 初始化求对网数据
    public PokemonApi(rx.n<PokemonxyMetpmData> subscriber){
        subscription = ApiClient.getPokemonMetpm()
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<PokemonxyMetpmData>())
                .o5(subscriber);
    }

    // 获取对网收藏
    public PokemonApi(rx.n<PokemonxyCatchpmData> subscriber, int acttype, String userName){
        // acttype and userName are passed through unchanged.
        subscription = ApiClient.getPokemonCatchpm(acttype, userName)
                .t5(Schedulers.e())
                .H6(Schedulers.e())
                .F3(AndroidSchedulers.mainThread())
                .Z2(new DataMapper<PokemonxyCatchpmData>())
                .o5(subscriber);
    }
}
