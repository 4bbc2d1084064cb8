/*
 * Sends an Sms by posting it as a form to one HTTP endpoint and turning the JSON reply into a
 * Result. init must run first, as SmsSender.getSmsSender ensures, to load the URL, user and
 * password from Config. send then posts mobiles, content and extendCode in UTF-8 and unwraps the
 * data part of the returned JsonBean into a Result.
 */
package com.ixvera.framework.sms;

import com.ixvera.framework.configuration.Config;
import com.ixvera.framework.json.JsonBean;
import com.ixvera.framework.util.json.Jackson;
import com.ixvera.framework.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * URL api 实现短信发送
 *
 */
public class URLSmsSender extends SmsSender{
	
	
	private String encoding = "UTF-8";
	
	private String user;
	private String password;
	private String url;
	
	private static final String URL_KEY = "sms.sender.url";
	private static final String USER_KEY = "sms.sender.user";
	private static final String PASSWORD_KEY = "sms.sender.password";
	
	private Jackson jackson = new Jackson();
	
	@Override
	public Result send(Sms sms) {

		
		String mobiles = sms.getActorString();
		String content = sms.getContent();
		String extendCode = sms.getExtendCode();	
		
		DefaultHttpClient client = new DefaultHttpClient();				
		HttpPost httpPost = new HttpPost(this.url);
		
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("mobiles", mobiles));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("extendCode", extendCode));		
		try {			
			// An unsupported encoding is turned into an unchecked exception; with UTF-8, which
			// every Java runtime supports, this path is not reached.
			HttpEntity entity = new UrlEncodedFormEntity(params, this.encoding);			
			httpPost.setEntity(entity);
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
			throw new RuntimeException("请求参数异常");
		}		
		HttpResponse response;
		Result result = new Result();
		try {			
			response = client.execute(httpPost);
			
			String text = EntityUtils.toString(response.getEntity());
			 
			 // The reply's data part is serialised back to JSON and then read as a Result, so the
			 // Result is filled from whatever properties that part carries.
			 JsonBean jsonBean = this.jackson.toObject(text, JsonBean.class);
			 String result_text = this.jackson.toJSON(jsonBean.getData());		
			 result = this.jackson.toObject(result_text, Result.class);
			 System.out.println(this.jackson.toJSON(result));
		} catch (Exception e) {			
			e.printStackTrace();
		} finally {
			// The connection manager is shut down after every call, so each send works with its
			// own client.
			client.getConnectionManager().shutdown();
		}		
		return result;
	}



	@Override
	protected void init(Config prop) {
		this.url = prop.getString(URL_KEY);
		this.user = prop.getString(USER_KEY);
		this.password = prop.getString(PASSWORD_KEY);
		
		// The values are printed with the password masked. Only a blank URL is rejected, so user
		// and password may be missing.
		System.out.println("短息配置:");
		System.out.println(URL_KEY+":" + this.url);
		System.out.println(USER_KEY + ":" + this.user);
		System.out.println(PASSWORD_KEY + ":" + "******");
		
		if (StringUtils.isBlank(this.url)) {
			throw new RuntimeException("短信配置中的URL[" + URL_KEY + "]不能为空");
		}
		
	}
	
	
	
	
	
	

	
}
