/*
 * Renders a Velocity template with named values into a UTF-8 file. Call init first: it configures
 * Velocity's static engine and creates this instance's context. Then put values and pick a
 * template with setTemplate, and finally call toFile. Calling put before init fails because the
 * context is still null, and the template and context belong to each instance while the engine
 * settings live in Velocity's static state.
 */
package com.ixvera.framework.utils;

import com.ixvera.framework.exception.SystemException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

/**
 * 内容生成引擎
 */
public class ContentEngine {
	private VelocityContext context = null;
    private Template template = null;

    public ContentEngine(){
    }

    /**
     * A null or blank argument starts Velocity with its defaults. Any other string is passed to
     * Velocity.init as the name of a properties file.
     */
    public void init(String properties) throws Exception {
        if(properties != null && properties.trim().length()>0) {
            Velocity.init( properties );
        }else {
            Velocity.init();
        }
        context = new VelocityContext();
    }
    public void init(Properties properties) throws Exception {
        Velocity.init(properties);
        context = new VelocityContext();
    }   
    public void put(String key, Object value){
	context.put(key, value);
    }
    /**
     * Every failure becomes a SystemException, and the two specific catches must stay ahead of the
     * general one, which takes every other exception.
     */
    public void setTemplate(String templateFile) throws SystemException {
        try{
            template = Velocity.getTemplate(templateFile);
        }catch (ResourceNotFoundException rnfe) {
            rnfe.printStackTrace();
            throw new SystemException(" error : cannot find template "+ templateFile );
        }catch ( ParseErrorException pee ) {
            throw new SystemException(" Syntax error in template " +templateFile + ":" + pee);
        }catch (Exception e){
            throw new SystemException(e.toString());
        }
    }
    public void setTemplate(String templateFile, String characterSet) throws SystemException 
    {
        try
        {
            template = Velocity.getTemplate( templateFile , characterSet );
        }
        catch (ResourceNotFoundException rnfe)
        {
            rnfe.printStackTrace();
            throw new SystemException(" error : cannot find template "+ templateFile );
        }
        catch ( ParseErrorException pee )
        {
            throw new SystemException(" Syntax error in template " +templateFile + ":" + pee);
        }
        catch (Exception e)
        {
           throw new SystemException(e.toString());
        }
    }
    /**
     * The file is created or truncated and written as UTF-8. The writer is closed in finally, so
     * the file is released even when merge fails, and any error surfaces as a SystemException
     * carrying the original exception's text.
     */
    public void toFile(String fileName) throws SystemException { 
        try {       	
            FileOutputStream fos = new FileOutputStream (fileName);			
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos,"UTF-8"));			
            try {
                template.merge(context,writer);
            } finally {
                writer.close ();
            }
        }catch (Exception e){
            throw new SystemException(e.toString());
        }
    }
    
    @SuppressWarnings("rawtypes")
	public static void main(String[] args){
    	ContentEngine content = new ContentEngine();
    	try{ 		
    		String path = ContentEngine.class.getResource("/velocity").getPath();
    		Properties p= new Properties();
    		p.setProperty("file.resource.loader.path", path);
    		p.setProperty("ISO-8859-1", "utf-8");
    		p.setProperty("input.encoding", "utf-8");
    		p.setProperty("output.encoding", "utf-8");
    		content.init(p);			
    		content.setTemplate(args[0],"utf-8");
    		content.put("package_home", args[1]);
    		content.put("ClassName", args[2]);
    		content.put("entityName", args[3]);
    		content.put("dbName",args[5]);   		
    		// The entity class must be on the classpath as base package plus .domain. plus class
    		// name, so a.b and User give a.b.domain.User.
    		Class clazz = Class.forName(args[1] + ".domain." + args[2]);
    		content.put("propertyMapping", Tools.hibernateMappingColumns(clazz));
    		content.put("propertyList", Tools.entityProperty(clazz));   		   
    		// An existing output file is never overwritten, and generation is skipped without
    		// notice.
    		if(!new File(args[4]).exists()){
    			content.toFile(args[4]);
    		}
    	}catch(SystemException ae){
    		ae.printStackTrace();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
}
