/*
 * Declares no methods, so implementing it adds no obligations.
 */
package src.retrofit;

public interface RetrofitApiService {

}
