<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="ix" uri="http://www.ixvera.com/tags/framework" %>
<% com.ixvera.framework.web.PageState.setUpdateState(); %>
<html>
<head><title>Tags</title></head>
<body>
<ix:form id="editForm" name="editForm">
	<ix:label required="true">Name</ix:label><input name="name"/>
	<ix:checkbox hiddenId="enabled" hiddenName="enabled"/>
	<ix:duplicateCheckbox hiddenId="days" hiddenName="days" items="Mon|1,Tue|2,Wed|3" defaultValue="1,3"/>
</ix:form>
<ix:search id="searchForm" name="searchForm"><input name="keyword"/></ix:search>
<ix:view id="viewForm" name="viewForm">Name: Ann</ix:view>
<p>Platform: <ix:systemConfig key="platform.code"/></p>
</body>
</html>
