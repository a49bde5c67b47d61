/*
 * Holds a title, detail and summary string, set either directly or through the setters.
 */
package drivinglicense.utils;

public class InfoBean {
   public String title;
   public String detail;
   public String summary;
   
   public void setTitle(String title){
	   this.title=title;
   }
   
   public void setSummary(String summary){
	   this.summary=summary;
   }
   
   public void setDetail(String detail){
	   this.detail=detail;
   }
}
